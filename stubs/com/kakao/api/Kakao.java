// Stand-in for the Kakao SDK's Kakao client (sign-in service, not rebuilt). No one is signed in at
// start: only a test's own call to signIn gives a user and friends; the calls answer as the
// Kakao server would, kakaoStatus 0 on success and NOT_AUTHORIZED without a user.
package com.kakao.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Kakao {
    public static final int NOT_AUTHORIZED = -401;

    private static JSONObject user;
    private static JSONObject friends;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Test hook: the signed-in user, and its {"app_friends_info": [...], "friends_info": [...]}. */
    public static void signIn(JSONObject signedInUser, JSONObject friendsInfo) {
        user = signedInUser;
        friends = friendsInfo;
    }

    public void localUser(KakaoResponseHandler handler) {
        answer(handler, user);
    }

    public void friends(KakaoResponseHandler handler) {
        answer(handler, friends);
    }

    public void logout(KakaoResponseHandler handler) {
        answer(handler, new JSONObject());
        user = null;
        friends = null;
    }

    public void unregister(KakaoResponseHandler handler) {
        logout(handler);
    }

    private void answer(final KakaoResponseHandler responseHandler, final JSONObject result) {
        final boolean signedIn = user != null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (signedIn) {
                    responseHandler.onComplete(200, 0, result);
                } else {
                    responseHandler.onError(401, NOT_AUTHORIZED, new JSONObject());
                }
            }
        });
    }
}
