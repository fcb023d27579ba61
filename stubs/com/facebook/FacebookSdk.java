/* Stand-in for the Facebook SDK and Audience Network (ad and sign-in services, not rebuilt here): nothing loads or is sent. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
