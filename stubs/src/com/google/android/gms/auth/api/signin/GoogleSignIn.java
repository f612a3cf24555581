// Stand-in for Google Sign-In's GoogleSignIn: getClient, and getSignedInAccountFromIntent, which
// reads the result SignInStubActivity returned: a completed task with the account, or a failed one
// with ApiException status 12501 (SIGN_IN_CANCELLED) when no account came back.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    static final int SIGN_IN_CANCELLED = 12501;
    static final int SIGN_IN_REQUIRED = 4;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(SignInStubActivity.EXTRA_EMAIL);
        if (email == null || email.length() == 0) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(email,
                data.getStringExtra(SignInStubActivity.EXTRA_NAME),
                photo(data.getStringExtra(SignInStubActivity.EXTRA_PHOTO))));
    }

    /** The account the settings name (stub.google.*), or null when stub.google.email is unset. */
    static GoogleSignInAccount accountFromSettings() {
        String email = System.getProperty("stub.google.email", "");
        if (email.length() == 0) {
            return null;
        }
        return new GoogleSignInAccount(email, System.getProperty("stub.google.name"),
                photo(System.getProperty("stub.google.photo")));
    }

    private static Uri photo(String url) {
        return url == null || url.length() == 0 ? null : Uri.parse(url);
    }
}
