package unnamed;

import android.app.Activity;

import com.jalmelia.ads.mX;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;

/**
 * Millennial Media interstitial source whose state lives in static fields shared with its task and
 * listener classes. init creates the SDK interstitial once and starts a check cycle:
 * DelayedCheckTask waits, CheckAdTask defers while paused, and CheckAvailabilityTask either sets
 * adLoaded or fetches. After each request, the listener schedules the next check. showInterstitial
 * posts the display to the UI thread and briefly polls for its outcome, while onPause and onResume
 * gate the cycle through paused and pendingShow.
 */
public final class MillennialAdProvider extends AdProvider {
    private static boolean initialized = false;
    static long fetchStartTime = 0;
    static boolean paused = false;
    static boolean pendingShow = false;
    static MMInterstitial interstitial = null;
    static boolean adLoaded = false;
    /**
     * Volatile because the calling thread polls it while ShowMillennialTask clears it on the UI
     * thread.
     */
    static volatile boolean showInProgress = false;
    static boolean shownOk = false;
    static Activity hostActivity = null;
    private static long lastRequestTime = 0;

    /**
     * Any exception is swallowed, so if the host activity is missing, no check is scheduled.
     */
    private static void postDelayedCheck(int delay) {
        try {
            hostActivity.runOnUiThread(new DelayedCheckTask(delay));
        } catch (Exception e) {
        }
    }

    @Override
    final int showInterstitial(AdCallback callback) {
        if (isLoaded() <= 0) {
            return 0;
        }
        try {
            if (interstitial == null) {
                return 0;
            }
            if (!adLoaded) {
                return 0;
            }
            showInProgress = true;
            // Set before the wait, so if the UI thread has not reported within the poll window,
            // the show still counts as a success.
            shownOk = true;
            lastRequestTime = 0;
            mX.resetBmfState();
            hostActivity.runOnUiThread(new ShowMillennialTask(this, callback));
            mX.AnalyticsTrack0("AdShowMM");
            // Gives the UI thread a short time to report whether the ad was displayed
            long startTime = System.currentTimeMillis();
            // Polls every 50 ms for roughly 250 ms and stops early once ShowMillennialTask clears
            // showInProgress.
            while (showInProgress && System.currentTimeMillis() - startTime <= 250) {
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                }
            }
            if (shownOk) {
                return 1;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public final void init() {
        // When ad-free, nothing is created, so the interstitial stays null and isLoaded keeps
        // returning 0.
        if (!mX.isAdFree()) {
            // Later init calls do nothing once this flag is set.
            if (!initialized) {
                initialized = true;
                MMSDK.initialize(hostActivity);
                MMSDK.setLogLevel(0);
                interstitial = new MMInterstitial(hostActivity);
                interstitial.setMMRequest(new MMRequest());
                interstitial.setApid("YOUR_MM_APID");
                interstitial.setListener(new MillennialListener(this));
                // Starts the first availability check about 10 ms later.
                postDelayedCheck(10);
            }
        }
    }

    @Override
    public final void setActivity(Activity activity) {
        hostActivity = activity;
    }

    @Override
    public final void onPause() {
        paused = true;
    }

    @Override
    public final void onResume() {
        paused = false;
        // A check that was skipped while paused is rerun 1 s after resuming.
        if (pendingShow) {
            postDelayedCheck(1000);
        }
        pendingShow = false;
    }

    @Override
    final int isLoaded() {
        return (interstitial == null || !adLoaded) ? 0 : 1;
    }
}
