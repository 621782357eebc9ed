/*
 * Launches the app's launcher activity under Robolectric and checks the splash flow end to end.
 * First come the buttons and launch counting on a first start, then the 4000 ms loading indicator,
 * then either the application-wide interstitial or the screen's own, then sign-in and
 * MainActivity. Tests share three pieces of state: the static MainApplication.interstitialAd,
 * which setUp clears; the preference keys isfirst and pos; and the shadowed active network, which
 * the connectivity check, the ad loads and sign-in all read to decide success. The clock moves
 * only through idle, so every delayed step runs when a test advances it.
 */
package com.SoltaTro.VPN.Secure.Proxy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.SoltaTro.VPN.Secure.Proxy.activity.MainActivity;
import com.skyfishjy.library.RippleBackground;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() {
        // The field is static, so an ad loaded in one test would otherwise still be set in the
        // next and change which path the splash takes.
        MainApplication.interstitialAd = null;
        // Frames run only as the clock moves, as on a device; the endless ripple would otherwise move the clock.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Null removes the active network, which every check here treats as offline. Otherwise an
     * available Wi-Fi network gets the given state, so only CONNECTED counts as online, as the
     * last test shows.
     */
    private void setNetwork(NetworkInfo.State state) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(state == null
                ? null : ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    /** Starts the manifest's MAIN/LAUNCHER activity as the launcher does. */
    private Activity launch(boolean returning) throws Exception {
        if (returning) {
            prefs.edit().putBoolean("isfirst", false).commit();
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume and runs main-looper tasks
        // already due, so answers posted at once, such as an ad load's, arrive before it returns;
        // the check right after launch relies on this.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Moves the clock in steps of 10 ms, so that frames, and the work that waits for them, run. */
    private static void idle(long ms) {
        // The do-while runs at least once and no step exceeds 10 ms: idle(25) moves 10, 10 and 5
        // ms, and idle(3999) ends with a 9 ms step, landing 1 ms before a 4000 ms delay.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 10)));
            ms -= 10;
        } while (ms > 0);
    }

    private static void assertShown(Activity activity, int visibility, int... ids) {
        for (int id : ids) {
            assertEquals(visibility, activity.findViewById(id).getVisibility());
        }
    }

    /**
     * Pops one started intent per expected start and requires each to name MainActivity; finished
     * is compared with isFinishing, so pass false to check that the splash stayed open.
     */
    private static void assertMainStarted(Activity activity, int times, boolean finished) {
        for (int i = 0; i < times; i++) {
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // An empty queue afterwards makes any extra start fail, so times is exact, not a minimum.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(finished, activity.isFinishing());
    }

    /**
     * Looks for the message under the log tag "TAG"; ShadowLog keeps the whole test's logs, so
     * this stays true once the message appears.
     */
    private static boolean screenAdShown() {
        return ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.equals("The ad was shown."));
    }

    @Test
    public void freshLaunchShowsStartScreenAndCountsLaunches() throws Exception {
        Activity activity = launch(false);
        assertShown(activity, View.VISIBLE, R.id.letsgo, R.id.terms_and_conditions, R.id.privacy);
        assertShown(activity, View.GONE, R.id.avi);
        assertTrue(((RippleBackground) activity.findViewById(R.id.content)).isRippleAnimationRunning());
        // pos counts launches in preferences: the first launch gives 1 and a second one in the
        // same test gives 2, so the count outlives the activity.
        assertEquals(1, prefs.getInt("pos", 0));
        launch(false);
        assertEquals(2, prefs.getInt("pos", 0));
    }

    @Test
    public void startButtonHidesChoicesAndLoadsFor4000Ms() throws Exception {
        Activity activity = launch(false);
        activity.findViewById(R.id.letsgo).performClick();
        assertShown(activity, View.GONE, R.id.letsgo, R.id.terms_and_conditions, R.id.privacy);
        // The click stores isfirst=false, so later launches take the returning path that
        // launch(true) sets up directly.
        assertFalse(prefs.getBoolean("isfirst", true));
        // Stopping 1 ms short of 4000 and then stepping 1 ms pins the indicator's delay to exactly
        // 4000 ms after the click.
        idle(3999);
        assertShown(activity, View.VISIBLE, R.id.avi);
        idle(1);
        assertShown(activity, View.GONE, R.id.avi);
    }

    @Test
    public void returningLaunchSkipsButtonAndLoadsByItself() throws Exception {
        Activity activity = launch(true);
        assertShown(activity, View.GONE, R.id.letsgo, R.id.terms_and_conditions, R.id.privacy);
        // Without a click the indicator already shows at launch, and it hides after the same 4000
        // ms.
        assertShown(activity, View.VISIBLE, R.id.avi);
        idle(4000);
        assertShown(activity, View.GONE, R.id.avi);
    }

    @Test
    public void applicationAdThenSignInOpensMainScreenAndFinishes() throws Exception {
        Activity activity = launch(true);
        // The default network is connected, so the application ad's load succeeded during launch.
        assertNotNull(MainApplication.interstitialAd);
        // 5000 ms covers the 4000 ms delay and the posted ad and sign-in answers. The field ends
        // null and no screen ad was logged, so the application ad was used instead of a second
        // one.
        idle(5000);
        assertFalse(screenAdShown());
        assertNull(MainApplication.interstitialAd);
        assertMainStarted(activity, 1, true);
    }

    @Test
    public void applicationAdShownBeforeStillSignsIn() throws Exception {
        Activity activity = launch(true);
        // Showing it early marks it shown, so the splash's later show gets the already-shown
        // failure, which must still lead to exactly one sign-in.
        MainApplication.interstitialAd.show(activity);
        idle(5000);
        assertNull(MainApplication.interstitialAd);
        assertMainStarted(activity, 1, true);
    }

    @Test
    public void withoutApplicationAdTheScreenAdShowsThenSignsIn() throws Exception {
        Activity activity = launch(true);
        // With the field cleared after launch, the splash finds no application ad and shows the
        // screen's own before signing in.
        MainApplication.interstitialAd = null;
        idle(5000);
        assertTrue(screenAdShown());
        assertMainStarted(activity, 1, true);
    }

    @Test
    public void failedAdLoadsLeaveNoAdSoSignInRunsAtOnce() throws Exception {
        // Offline at launch, every ad load fails. Reconnecting before the delay ends lets sign-in
        // succeed, with no ad of either kind shown first.
        setNetwork(null);
        Activity activity = launch(true);
        assertNull(MainApplication.interstitialAd);
        setNetwork(NetworkInfo.State.CONNECTED);
        idle(5000);
        assertFalse(screenAdShown());
        assertMainStarted(activity, 1, true);
    }

    @Test
    public void offlineWarnsAndOffersSignInAgain() throws Exception {
        setNetwork(null);
        Activity activity = launch(true);
        idle(5000);
        assertEquals("Please Connect Internet Otherwise App Was Not Working", ShadowToast.getTextOfLatestToast());
        assertMainStarted(activity, 0, false);
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        TextView action = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        // Message and action are joined with a space, so one assert checks both strings of the
        // retry snackbar.
        assertEquals("Authentication Error, Please try again. Try again", text.getText() + " " + action.getText());
        // The sign-in error's message is logged under the tag "sdasd"; get(0) needs it to be the
        // first entry under that tag in this test.
        assertTrue(ShadowLog.getLogsForTag("sdasd").get(0).msg.contains("No active network"));
        setNetwork(NetworkInfo.State.CONNECTED);
        // The retry signs in without the 4000 ms wait: 1000 ms covers its posted answer, after
        // which the splash starts MainActivity and finishes.
        action.performClick();
        idle(1000);
        assertMainStarted(activity, 1, true);
    }

    @Test
    public void linksOpenTheirPagesInADialog() throws Exception {
        Activity activity = launch(false);
        // Holds a title and a page slug for each link, read at 2*i and 2*i+1: i = 1 gives "Privacy
        // Policy" and the privacy-policy page.
        String[] pages = {"Terms and Conditions", "terms-and-conditions", "Privacy Policy", "privacy-policy"};
        int[] links = {R.id.terms_and_conditions, R.id.privacy};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(links[i]).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(pages[2 * i], shadowOf(dialog).getTitle().toString());
            assertEquals("http://docs.example/moreapps/" + pages[2 * i + 1] + ".html",
                    shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadedUrl());
            // The neutral button closes the dialog, and 100 ms lets the dismissal run before the
            // check.
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            idle(100);
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void linksWithoutNetworkOnlyAskForIt() throws Exception {
        setNetwork(null);
        Activity activity = launch(false);
        for (int link : new int[] {R.id.terms_and_conditions, R.id.privacy}) {
            activity.findViewById(link).performClick();
            assertEquals("Please Connect to Internet", ShadowToast.getTextOfLatestToast());
        }
        // No dialog was ever built, not merely closed, because the network check comes before it.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void networkUtilsNeedsAConnectedActiveNetwork() {
        // The default active network counts as connected, so the true case needs no setup.
        assertTrue(NetworkUtils.isNetworkAvailable(app));
        setNetwork(NetworkInfo.State.DISCONNECTED);
        assertFalse(NetworkUtils.isNetworkAvailable(app));
        setNetwork(null);
        assertFalse(NetworkUtils.isNetworkAvailable(app));
    }
}
