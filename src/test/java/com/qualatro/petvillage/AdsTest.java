/*
 * Drives each ad network through the PetCafehelper listener the way native code would, and checks
 * its ready flag and the native callbacks a show produces. Each test keeps the same order: a check
 * or a show before init, then init, then idle() so queued main-thread work runs, then the check
 * again. natives() drains the recorded calls after each step, so each assertion sees only what
 * that step caused.
 */
package com.qualatro.petvillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class AdsTest extends GameTest {

    @Test
    public void unityAdsIsReadyOnceLoadedAndReportsTheFinish() {
        // Before init the ready flag is false, and a show call reaches no native callback.
        assertFalse(nativeCalls.isUnityAdsJNI());
        nativeCalls.UnityAdsShowJNI();
        assertTrue(natives().isEmpty());
        nativeCalls.UnityAdsInitJNI("1234567");
        idle();
        // The ready check comes after idle(), so the work that init queued on the main looper has
        // already run.
        assertTrue(nativeCalls.isUnityAdsJNI());
        nativeCalls.UnityAdsShowJNI();
        assertEquals(List.of("UnityAdsResult[2]"), natives());
    }

    @Test
    public void admobInterstitialShowsOnlyWhenLoaded() {
        nativeCalls.AdMobFullScreenShowJNI();
        assertTrue(natives().isEmpty());
        nativeCalls.AdMobFullScreenInitJNI();
        // Init alone already yields one AdMob state entry; natives() idles the looper itself, so
        // no separate idle() is needed here.
        assertEquals(List.of("AdMobState[1]"), natives());
        nativeCalls.AdMobFullScreenShowJNI();
        assertEquals(List.of("AdMobState[2]"), natives());
        // Showing the interstitial leaves the game activity open.
        assertFalse(game.isFinishing());
    }

    @Test
    public void admobBannerShowsAndHides() {
        assertTrue(nativeCalls.AdmobBannerHiddenCheckJNI());
        nativeCalls.AdmobBannerInitJNI();
        idle();
        assertFalse(nativeCalls.AdmobBannerHiddenCheckJNI());
        nativeCalls.AdmobBannerHideJNI();
        idle();
        assertTrue(nativeCalls.AdmobBannerHiddenCheckJNI());
        nativeCalls.AdmobBannerShowJNI();
        idle();
        assertFalse(nativeCalls.AdmobBannerHiddenCheckJNI());
    }

    @Test
    public void admobRewardVideoRewardsOnceLoaded() {
        assertFalse(nativeCalls.isAdmobRewardVideoJNI());
        nativeCalls.AdmobRewardVideoInitJNI("reward-unit");
        idle();
        assertTrue(nativeCalls.isAdmobRewardVideoJNI());
        nativeCalls.AdmobRewardVideoShowJNI();
        assertEquals(List.of("AdMobState[3]"), natives());
        // One show spends the reward video's readiness: the flag reads false again straight after
        // it.
        assertFalse(nativeCalls.isAdmobRewardVideoJNI());
    }

    @Test
    public void appLovinIsReadyOnceLoadedAndReportsTheEnd() {
        assertFalse(nativeCalls.isAppLovinWatchCheckJNI());
        nativeCalls.AppLovinInitJNI();
        idle();
        assertTrue(nativeCalls.isAppLovinWatchCheckJNI());
        nativeCalls.AppLovinShowJNI();
        // AppLovin reports the same UnityAdsResult entry that Unity Ads reports in the first test.
        assertEquals(List.of("UnityAdsResult[2]"), natives());
    }
}
