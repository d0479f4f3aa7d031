// Stand-in for the Facebook SDK's Profile (sign-in service, not rebuilt): the signed-in user.
package com.facebook;

public final class Profile {
    private static Profile current;

    private final String name;

    /**
     * Holds only a display name. The SDK's profile also carries an id, name parts and a link.
     */
    public Profile(String name) {
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getName() {
        return name;
    }
}
