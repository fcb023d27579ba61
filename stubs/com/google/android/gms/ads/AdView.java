/* Stand-in for the Google Mobile Ads service (not rebuilt here): it loads no ad, so no listener fires. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
