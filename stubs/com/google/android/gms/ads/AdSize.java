/* Stand-in for the Google Mobile Ads service (not rebuilt here): it loads no ad, so no listener fires. */
package com.google.android.gms.ads;

public class AdSize {
    /** Full width, height chosen by the service. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
