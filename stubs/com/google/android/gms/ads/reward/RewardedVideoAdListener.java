// Stand-in for AdMob's RewardedVideoAdListener (ad service, not rebuilt).
package com.google.android.gms.ads.reward;

/**
 * Lacks AdMob's opened, started, left-application and failed-to-load callbacks.
 */
public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdClosed();
}
