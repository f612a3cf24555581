// Stand-in for the Facebook SDK's ProfileTracker: an abstract class the app extends with an empty
// body. The stand-in never calls it (the app's override does nothing).
package com.facebook;

public abstract class ProfileTracker {

    public ProfileTracker() {
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
