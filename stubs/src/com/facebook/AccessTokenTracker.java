// Stand-in for the Facebook SDK's AccessTokenTracker: an abstract class the app extends with an
// empty body. The stand-in never calls it (the app's override does nothing).
package com.facebook;

public abstract class AccessTokenTracker {

    public AccessTokenTracker() {
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);
}
