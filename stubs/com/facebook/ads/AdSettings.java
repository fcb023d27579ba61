/* Stand-in for the Facebook SDK and Audience Network (ad and sign-in services, not rebuilt here): nothing loads or is sent. */
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new HashSet<String>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
