// Stand-in for the Facebook SDK's LoginButton: a Button ("Login dengan Facebook") that, on click,
// starts LoginStubActivity for result (request code CallbackManager.LOGIN_REQUEST_CODE) from its
// Activity; the app's Activity passes the result to CallbackManager.onActivityResult, which calls
// the FacebookCallback given to registerCallback.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;
import com.facebook.login.LoginStubActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A Button whose click starts LoginStubActivity for a result from the Activity found by unwrapping
 * its Context; unlike the SDK's LoginButton, its label stays fixed, and the permissions
 * setReadPermissions stores are never sent with the login.
 */
public class LoginButton extends Button {

    private List<String> readPermissions = new ArrayList<String>();

    public LoginButton(Context context) {
        super(context);
        setUp(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp(context);
    }

    private void setUp(Context context) {
        FacebookSdk.rememberContext(context);
        setText("Login dengan Facebook");
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLogin();
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = new ArrayList<String>(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerLoginCallback(callback);
    }

    private void startLogin() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Intent intent = new Intent(getContext(), LoginStubActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, CallbackManager.LOGIN_REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }
}
