// Stand-in for AdMob's banner AdView (ad service, not rebuilt): a plain bar that takes a colour
// once an ad has loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Needs no ad size or unit id, unlike AdMob.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.rgb(0x20, 0x60, 0xC0));
    }
}
