// Stand-in for Unity Ads (ad service, not rebuilt): not ready until initialize has loaded an ad;
// show() plays it to the end, reports COMPLETED and loads the next one.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED }

    private static final String PLACEMENT = "video";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static IUnityAdsListener listener;
    private static boolean ready;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        load();
    }

    private static void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onUnityAdsReady(PLACEMENT);
            }
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        if (!ready) {
            if (listener != null) {
                listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "no ad is ready");
            }
            return;
        }
        ready = false;
        listener.onUnityAdsStart(PLACEMENT);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Always finishes COMPLETED, never SKIPPED or ERROR as Unity Ads can.
                listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
                load();
            }
        });
    }
}
