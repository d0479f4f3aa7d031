// Stand-in for the Facebook SDK's AccessToken (sign-in service, not rebuilt). There is no token at
// start: only a test's own call to setCurrentAccessToken signs a user in.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    private final String userId;

    /**
     * Only the user id is kept. The token string and application id are dropped, while the SDK's
     * token keeps both.
     */
    public AccessToken(String token, String applicationId, String userId) {
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getUserId() {
        return userId;
    }
}
