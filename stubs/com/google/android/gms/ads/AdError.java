// Stand-in for Google Mobile Ads (not served): why an ad did not load or show.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /** The message. */
    public String c() {
        return message;
    }
}
