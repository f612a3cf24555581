// Stand-in for Facebook's login screen: a plain Activity that at once returns RESULT_OK with the
// account the settings name (system properties stub.facebook.id, stub.facebook.name,
// stub.facebook.email), or RESULT_CANCELED when stub.facebook.id is unset, then finishes.
// It must be declared in the app's manifest.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookSdk;

public class LoginStubActivity extends Activity {

    public static final String EXTRA_ID = "stub.facebook.id";
    public static final String EXTRA_NAME = "stub.facebook.name";
    public static final String EXTRA_EMAIL = "stub.facebook.email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.rememberContext(this);
        String id = System.getProperty("stub.facebook.id", "");
        if (id.length() == 0) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_ID, id);
            data.putExtra(EXTRA_NAME, System.getProperty("stub.facebook.name", ""));
            data.putExtra(EXTRA_EMAIL, System.getProperty("stub.facebook.email", ""));
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
