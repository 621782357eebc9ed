/*
 * Keeps one interstitial in a static field that any screen can read or clear, and passes the host
 * and carrier id on to j6.a. The field changes only when a load's callback runs later on the main
 * looper. So a caller that reads it right after prepare still sees the old value.
 */
package com.SoltaTro.VPN.Secure.Proxy;

import android.app.Application;

import com.anchorfree.sdk.j6;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Starts the VPN SDK and loads the application-wide interstitial that SplashActivity shows first. */
public class MainApplication extends Application {

    /** Null until prepare's load succeeds, and again when it fails or once the splash shows it. */
    public static InterstitialAd interstitialAd;

    /** Makes the instance that j6.c() returns. */
    public void initSdk(String host, String carrierId) {
        j6.a(this, host, carrierId);
    }

    /**
     * A second call starts another load, and the callback that runs last decides the field. A
     * failure clears an ad that loaded earlier.
     */
    public void prepare() {
        InterstitialAd.load(this, getString(R.string.admob_interstitial), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        interstitialAd = null;
                    }
                });
    }
}
