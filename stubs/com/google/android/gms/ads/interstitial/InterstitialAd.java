// Stand-in for Google Mobile Ads (not served): an interstitial that loads when the device has
// an active network and, shown, closes at once. It fetches and draws nothing.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    /** Answers on the main looper: an ad, or a network error when the device has no active network. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Unlike Google Mobile Ads, this requests no ad: success depends only on the network state
        // read at call time.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                callback.onAdLoaded(new InterstitialAd());
            } else {
                callback.onAdFailedToLoad(new LoadAdError("No active network to load " + adUnitId));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Tells the callback set when the answer comes: shown then dismissed, or failed when shown before. */
    public void show(Activity activity) {
        boolean shownBefore = shown;
        shown = true;
        // Reports shown then dismissed at once, whereas a real interstitial stays until the user
        // closes it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (shownBefore) {
                callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
            } else {
                callback.d();
                callback.a();
            }
        });
    }
}
