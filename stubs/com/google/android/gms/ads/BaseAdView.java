/* Stand-in for the Google Mobile Ads service (not rebuilt here): it loads no ad, so no listener fires. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An empty ad slot: a real ViewGroup that never fills.
 */
class BaseAdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads nothing: there is no ad service behind this stand-in.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
