// Stand-in for the Facebook SDK's FacebookSdk: getApplicationContext() gives the real application
// context: android.app.ActivityThread.currentApplication() when there is one (read at each call, so
// a test run with a fresh Application per test gets the current one), else the application context
// of the first stand-in built with a Context (LoginButton, LoginStubActivity).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context remembered;

    private FacebookSdk() {
    }

    public static synchronized Context getApplicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                return (Context) app;
            }
        } catch (Exception e) {
            // Not reachable here: fall back to the remembered context.
        }
        return remembered;
    }

    /** Stand-in only: remembers the application context of a Context a stand-in was given. */
    public static synchronized void rememberContext(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            remembered = app != null ? app : context;
        }
    }
}
