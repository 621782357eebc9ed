// Stand-in for Google Mobile Ads (not served): what a shown ad reports.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /** The ad was dismissed. */
    public void a() {
    }

    /** The ad was shown. */
    public void d() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
