// Stand-in for the Facebook SDK's GraphRequest: executeAsync() answers on the main thread without
// any network. A "me" request gets the JSON {id, name, email} of the account the settings name
// (stub.facebook.id, stub.facebook.name, stub.facebook.email; email left out when unset; a null
// object when no id is set); any other request (the app's DELETE /me/permissions/) just calls back.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the SDK, which sends the request over HTTP, executeAsync only posts the callback to the
 * main looper, and the token and parameters are stored but never read. With stub.facebook.id "42"
 * and no name or email set, a "me" request yields {"id":"42","name":""}.
 */
public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;
    private final GraphJSONObjectCallback meCallback;
    private Bundle parameters;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                        HttpMethod httpMethod, Callback callback) {
        this(accessToken, graphPath, parameters, httpMethod, callback, null);
    }

    private GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                         HttpMethod httpMethod, Callback callback, GraphJSONObjectCallback meCallback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
        this.meCallback = meCallback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, null, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (meCallback != null) {
                    JSONObject me = meFromSettings();
                    meCallback.onCompleted(me, new GraphResponse(me));
                } else if (callback != null) {
                    callback.onCompleted(new GraphResponse(null));
                }
            }
        });
    }

    private static JSONObject meFromSettings() {
        String id = System.getProperty("stub.facebook.id", "");
        if (id.length() == 0) {
            return null;
        }
        try {
            JSONObject me = new JSONObject();
            me.put("id", id);
            me.put("name", System.getProperty("stub.facebook.name", ""));
            String email = System.getProperty("stub.facebook.email", "");
            if (email.length() > 0) {
                me.put("email", email);
            }
            return me;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "GraphRequest{" + httpMethod + " " + graphPath + "}";
    }
}
