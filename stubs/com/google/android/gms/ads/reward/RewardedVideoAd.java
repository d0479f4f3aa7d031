// Stand-in for AdMob's RewardedVideoAd (ad service, not rebuilt): not loaded until loadAd has
// loaded one; show() plays it to the end, grants the reward and closes.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener rewardedVideoAdListener) {
        listener = rewardedVideoAdListener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Rewards and closes on the next main-loop turn, with no opened or started callbacks.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewarded(new RewardItem());
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
