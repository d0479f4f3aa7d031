// Stand-in for the Facebook SDK's GraphRequest (the Graph server is not rebuilt): the friends
// request answers, for a signed-in user, with the friends the test put in `friends`.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

public class GraphRequest {
    /** Test hook: the friends the Graph server holds for the signed-in user ({"id", "name"} each). */
    public static JSONArray friends = new JSONArray();

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONArrayCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // No server is asked: the callback gets the static friends list, or an empty array
                // when no token was passed, posted to the main looper. The SDK's request runs a
                // real Graph query.
                callback.onCompleted(accessToken == null ? new JSONArray() : friends, new GraphResponse());
            }
        });
    }
}
