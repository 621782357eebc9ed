// Stand-in for Google Mobile Ads (not served): a request with nothing to set.
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * Offers no setters, unlike the Google Mobile Ads builder.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
