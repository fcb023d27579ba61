/* Stand-in for the Google Mobile Ads service (not rebuilt here): it loads no ad, so no listener fires. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
