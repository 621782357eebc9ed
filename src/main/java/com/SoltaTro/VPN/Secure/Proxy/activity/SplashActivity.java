/*
 * Shows a splash screen that counts launches and, on a first launch, waits for a tap on a start
 * button shown beside the terms and privacy links. After a 4000 ms delay it shows an interstitial
 * ad if one is ready and then authenticates with the VPN SDK, opening MainActivity on success. The
 * stored "isfirst" flag picks the trigger: on a first launch the button calls proceedToMain, and
 * on later launches onCreate calls it directly. Two ad slots are used: the static one on
 * MainApplication is tried first, then the one this activity loads in onCreate. Each ad's dismiss
 * or show-failure callback clears its slot and calls authenticate, so authentication follows the
 * ad, and a failed authentication offers a retry.
 */
package com.SoltaTro.VPN.Secure.Proxy.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.a.i.p.o;

import com.SoltaTro.VPN.Secure.Proxy.MainApplication;
import com.SoltaTro.VPN.Secure.Proxy.NetworkUtils;
import com.SoltaTro.VPN.Secure.Proxy.R;
import com.anchorfree.partner.api.d.a_2;
import com.anchorfree.partner.api.i.f_2;
import com.anchorfree.sdk.j6;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.skyfishjy.library.RippleBackground;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Keeps its Handler as a field so onDestroy can cancel the delayed start.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Bound by ButterKnife through SplashActivity_ViewBinding; it anchors the retry Snackbar shown
     * when authentication fails.
     */
    @BindView(R.id.parent)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout parent;
    TextView termsView;
    TextView privacyView;
    /**
     * Stays null until loadInterstitialAd succeeds, and is reset to null when the ad fails to
     * load, is dismissed or cannot be shown; proceedToMain and showAdOrAuthenticate test it to
     * decide whether an ad is available.
     */
    private InterstitialAd interstitialAd;
    /**
     * Read from the "isfirst" preference, default true; it is set to false once the start button
     * has been tapped.
     */
    boolean isFirstLaunch;
    Button letsGoButton;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Launch count read from "pos" before it is incremented.
     */
    int launchCount;
    private AVLoadingIndicatorView loadingIndicator;
    private MainApplication app;
    private final Handler handler = new Handler();

    /**
     * Sets up the SDK through MainApplication.initSdk, then runs the authentication call; its
     * callback either opens MainActivity or shows an indefinite Snackbar whose action calls
     * authenticate again. Every ad path ends here, and so does the no-network path.
     */
    private void authenticate() {
        ((MainApplication) getApplication()).initSdk("https://d2isj403unfbyl.cloudfront.net", "YOUR_CARRIER_ID");
        a_2 authMethod = a_2.a();
        j6.c().b().e(authMethod, new c.a.i.m.b_2<f_2>() {
            @Override
            public void a(o vpnException) {
                Log.w("sdasd", vpnException.getMessage());
                Snackbar
                        .make(parent, "Authentication Error, Please try again.", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Try again", this::retryAuthentication).show();
            }

            @Override
            public void b(f_2 user) {
                // finish removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }

            private void retryAuthentication(View view) {
                authenticate();
            }
        });
    }

    /**
     * When an ad is present, the callback attached in onAdLoaded calls authenticate after the ad
     * closes; without an ad, authentication starts at once.
     */
    private void showAdOrAuthenticate() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            authenticate();
        }
    }

    /**
     * Returning true from shouldOverrideUrlLoading after loading the URL keeps link taps inside
     * the dialog's WebView. Close only dismisses the dialog.
     */
    public void showWebDialog(String url, String title) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        WebView webView = new WebView(this);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        builder.setView(webView);
        builder.setNeutralButton("Close", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shows the spinner, then after 4000 ms hides it and picks one of four paths: the
     * MainApplication ad, this activity's ad, plain authentication, or a toast followed by
     * authentication when there is no network. Any exception in that choice is printed and
     * swallowed, which leaves the user on the splash screen.
     */
    public void proceedToMain() {
        showLoading();

        // A Handler built with no arguments uses the calling thread's looper. The activity is built
        // on the main thread, so the views can be touched in run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                try {
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        // The application-wide ad takes priority; the callback below clears the
                        // shared slot so the same ad is not shown again, then authenticates.
                        if (MainApplication.interstitialAd != null) {
                            MainApplication.interstitialAd.show(SplashActivity.this);

                            MainApplication.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void a() {
                                    super.a();
                                    MainApplication.interstitialAd = null;
                                    authenticate();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    MainApplication.interstitialAd = null;
                                    authenticate();
                                }
                            });
                        } else if (interstitialAd != null) {
                            // Only this activity's own ad is available here, so
                            // showAdOrAuthenticate shows it.
                            showAdOrAuthenticate();
                        } else {
                            authenticate();
                        }
                    } else {
                        // Without a network the user is warned, but authentication is still
                        // attempted.
                        Toast.makeText(getApplicationContext(), "Please Connect Internet Otherwise App Was Not Working", Toast.LENGTH_LONG).show();
                        authenticate();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 4000);
    }

    public void hideLoading() {
        loadingIndicator.f();
    }

    /**
     * Requests an interstitial using the ad unit id from the admob_interstitial string, and the
     * result arrives asynchronously. On failure the field stays null, so a later proceedToMain
     * falls through to authenticate. On success the field is set and a callback is attached that
     * clears it and authenticates.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getResources().getString(R.string.admob_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(UIActivity.TAG, loadAdError.c());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd iad) {
                        interstitialAd = iad;
                        Log.i(UIActivity.TAG, "onAdLoaded");
                        iad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void a() {
                                // Called when fullscreen content is dismissed.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                authenticate();
                            }


                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                interstitialAd = null;
                                authenticate();
                            }

                            @Override
                            public void d() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }
                });
    }

    public void showLoading() {
        // Visibility is set before the indicator is started so that it can be seen.
        loadingIndicator.setVisibility(View.VISIBLE);
        loadingIndicator.i();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Two keys are used here: "pos", a launch counter, and "isfirst", the first-launch flag.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {

            // A missing "pos" counts as 0, so the first launch stores 1; a stored 3 becomes 4.
            launchCount = preferences.getInt("pos", 0);

            editor = preferences.edit();

            // store the incremented value
            editor.putInt("pos", launchCount + 1);

            // commit writes synchronously. Any exception while counting is ignored, which leaves
            // launchCount at 0.
            editor.commit();

        } catch (Exception ignored) {
        }

        RippleBackground rippleBackground = findViewById(R.id.content);
        rippleBackground.startRippleAnimation();

        // The completion listener is empty, and the ad load below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        app = (MainApplication) getApplication();
        app.prepare();
        letsGoButton = findViewById(R.id.letsgo);
        termsView = findViewById(R.id.terms_and_conditions);
        privacyView = findViewById(R.id.privacy);
        loadingIndicator = findViewById(R.id.avi);
        // Defaults to true, so a fresh install shows the start button and links.
        isFirstLaunch = preferences.getBoolean("isfirst", true);

        // Started before either trigger so that an ad may be ready when the 4000 ms delay ends.
        loadInterstitialAd();
        // A tap hides the button and links, records that the first launch is done, and runs the
        // same delayed start that later launches use.
        letsGoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                letsGoButton.setVisibility(View.GONE);
                termsView.setVisibility(View.GONE);
                privacyView.setVisibility(View.GONE);
                editor = preferences.edit();
                editor.putBoolean("isfirst", false);
                editor.commit();
                proceedToMain();
            }
        });

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!isFirstLaunch) {
                letsGoButton.setVisibility(View.GONE);
                termsView.setVisibility(View.GONE);
                privacyView.setVisibility(View.GONE);
            }
        } else {
            if (!isFirstLaunch) {
                letsGoButton.setVisibility(View.GONE);
                termsView.setVisibility(View.GONE);
                privacyView.setVisibility(View.GONE);
            }
        }
        // On later launches the delayed start begins immediately, with no tap needed.
        if (!isFirstLaunch) {

            proceedToMain();
        }


        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The terms link needs a network; any exception while building the dialog is
                // ignored.
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    try {
                        showWebDialog("http://docs.example/moreapps/terms-and-conditions.html",
                                "Terms and Conditions");
                    } catch (Exception ignored) {
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Connect to Internet", Toast.LENGTH_LONG).show();
                }


            }
        });

        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same network check and ignored exceptions as the terms link.
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    try {
                        showWebDialog("http://docs.example/moreapps/privacy-policy.html",
                                "Privacy Policy");
                    } catch (Exception ignored) {
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Connect to Internet", Toast.LENGTH_LONG).show();
                }


            }
        });
    }

    @Override
    protected void onDestroy() {
        // A null token matches every pending callback and message, so the delayed start cannot run
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
