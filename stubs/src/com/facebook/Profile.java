// Stand-in for the Facebook SDK's Profile: the signed-in user's id and name, and the current one
// (set by CallbackManager on a successful login, cleared by LoginManager.logOut()).
package com.facebook;

public class Profile {

    private static Profile current;

    private final String id;
    private final String name;

    Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static synchronized Profile getCurrentProfile() {
        return current;
    }

    public static synchronized void setCurrentProfile(Profile profile) {
        current = profile;
    }

    @Override
    public String toString() {
        return "Profile{id=" + id + ", name=" + name + "}";
    }
}
