// Stand-in for the Facebook SDK's Profile (sign-in service, not rebuilt): the signed-in user.
package com.facebook;

public final class Profile {
    private static Profile current;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
