/* Stand-in for the Facebook SDK and Audience Network (ad and sign-in services, not rebuilt here): nothing loads or is sent. */
package com.facebook.ads;

public interface Ad {
}
