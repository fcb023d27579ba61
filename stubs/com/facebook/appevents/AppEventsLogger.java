/* Stand-in for the Facebook SDK and Audience Network (ad and sign-in services, not rebuilt here): nothing loads or is sent. */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    /** Would log an app launch; this stand-in sends nothing. */
    public static void activateApp(Context context) {
    }
}
