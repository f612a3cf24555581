// Stand-in for Google's sign-in screen: a plain Activity that at once returns RESULT_OK with the
// account the settings name (system properties stub.google.email, stub.google.name,
// stub.google.photo), or RESULT_CANCELED when stub.google.email is unset, then finishes.
// It must be declared in the app's manifest.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInStubActivity extends Activity {

    static final String EXTRA_EMAIL = "stub.google.email";
    static final String EXTRA_NAME = "stub.google.name";
    static final String EXTRA_PHOTO = "stub.google.photo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInAccount account = GoogleSignIn.accountFromSettings();
        if (account == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_EMAIL, account.getEmail());
            data.putExtra(EXTRA_NAME, account.getDisplayName());
            if (account.getPhotoUrl() != null) {
                data.putExtra(EXTRA_PHOTO, account.getPhotoUrl().toString());
            }
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
