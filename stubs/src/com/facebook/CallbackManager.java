// Stand-in for the Facebook SDK's CallbackManager: onActivityResult hands the result of
// LoginStubActivity (request code LOGIN_REQUEST_CODE) to the FacebookCallback registered through
// LoginButton.registerCallback: onSuccess with a LoginResult (and sets the current AccessToken and
// Profile) on RESULT_OK with an account, onCancel otherwise.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;
import com.facebook.login.LoginStubActivity;

public class CallbackManager {

    /** The request code LoginButton starts LoginStubActivity with (the real SDK's 0xface). */
    public static final int LOGIN_REQUEST_CODE = 64206;

    private FacebookCallback<LoginResult> loginCallback;

    CallbackManager() {
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Stand-in only: LoginButton.registerCallback stores the app's callback here. */
    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        String id = data == null ? null : data.getStringExtra(LoginStubActivity.EXTRA_ID);
        if (resultCode == Activity.RESULT_OK && id != null && id.length() > 0) {
            AccessToken token = new AccessToken("stub-fb-token-" + id, id);
            AccessToken.setCurrentAccessToken(token);
            Profile.setCurrentProfile(new Profile(id, data.getStringExtra(LoginStubActivity.EXTRA_NAME)));
            if (loginCallback != null) {
                loginCallback.onSuccess(new LoginResult(token));
            }
        } else if (loginCallback != null) {
            loginCallback.onCancel();
        }
        return true;
    }
}
