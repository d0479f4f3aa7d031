// Stand-in for AdMob's RewardItem (ad service, not rebuilt).
package com.google.android.gms.ads.reward;

/**
 * A class with no type or amount, where AdMob's RewardItem is an interface.
 */
public class RewardItem {
}
