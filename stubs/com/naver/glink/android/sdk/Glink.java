// Stand-in for the Naver cafe SDK's Glink (community service, not rebuilt): each call opens that
// cafe screen as an intent, which nothing here answers.
package com.naver.glink.android.sdk;

import android.app.Activity;
import android.content.Intent;

public final class Glink {
    public static final String ACTION_CAFE = "com.naver.glink.action.CAFE";

    private Glink() {
    }

    public static void startHome(Activity activity) {
        start(activity, "home");
    }

    public static void startNotice(Activity activity) {
        start(activity, "notice");
    }

    public static void startEvent(Activity activity) {
        start(activity, "event");
    }

    private static void start(Activity activity, String screen) {
        activity.startActivity(new Intent(ACTION_CAFE).putExtra("screen", screen));
    }
}
