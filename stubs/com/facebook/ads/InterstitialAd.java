/* Stand-in for the Facebook SDK and Audience Network (ad and sign-in services, not rebuilt here): nothing loads or is sent. */
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads, so show() has nothing to show.
 */
public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
    }

    public void show() {
    }
}
