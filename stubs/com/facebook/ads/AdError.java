/* Stand-in for the Facebook SDK and Audience Network (ad and sign-in services, not rebuilt here): nothing loads or is sent. */
package com.facebook.ads;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
