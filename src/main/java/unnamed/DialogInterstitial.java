package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.SystemClock;

import com.jalmelia.ads.mX;

/**
 * Shows no network ad itself. It puts up a blocking wait dialog, then hands over to the
 * interstitial or to the promotion.
 */
public final class DialogInterstitial extends AdProvider {
    static Activity hostActivity = null;
    static ProgressDialog progressDialog = null;
    private static boolean busy = false;
    private static long lastShownTime = 0;

    /**
     * Returns 1 only for the "GameOver" placement when no fallback is running, at least 60 s have
     * passed since the last one, mX.isHighEngagement() is false, and either an ad-blocking app is
     * installed or airplane mode is on with no connection. Otherwise it returns 0.
     */
    private static int shouldShowGameOver(String placement) {
        if (busy) {
            return 0;
        }
        if (mX.elapsedSince(lastShownTime) < 60000) {
            return 0;
        }
        if (placement.equals("Fallback")) {
            return 0;
        }
        if (!placement.equals("GameOver")) {
            return 0;
        }
        if (mX.isHighEngagement()) {
            return 0;
        }
        if (mX.hasAdBlocker()) {
            return 1;
        }
        if (mX.isAirplaneModeOn() && !mX.isNetworkConnected()) {
            return 1;
        }
        return 0;
    }

    /**
     * Blocks the calling thread, so it must not be called on the UI thread. The dialog is created
     * and updated through runOnUiThread, and the loop sleeps in 1 s steps until the dialog exists.
     * A null placement always waits the full duration.
     */
    private void waitForAd(String msg, int duration, String placement) {
        // Drops a dialog left from an earlier wait before a new one is requested.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        hostActivity.runOnUiThread(new ShowProgressDialogTask(this, msg));
        long startTime = System.currentTimeMillis();
        long timeout = startTime + duration;
        // Waits until the timeout or the interstitial is ready, but never before the dialog is up
        while (System.currentTimeMillis() < timeout && (placement == null || mX.CanShowInterstitial(placement) != 1) || progressDialog == null) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
            // Elapsed milliseconds for the progress bar; 3000 of a 10000 ms wait shows 30%.
            int elapsed = (int) (System.currentTimeMillis() - startTime);
            hostActivity.runOnUiThread(new UpdateProgressTask(this, elapsed, duration));
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public final int hasAd(int kind, String placement) {
        return 0;
    }

    /**
     * Kinds 0, 1 and 104 go to the fallback. Kinds 106 to 108 show only a wait dialog, and only
     * when shouldShowGameOver allows it. Other kinds return 0.
     */
    @Override
    public final int showAd(int kind, String placement, AdCallback callback) {
        int result = 0;
        switch (kind) {
            case 0:
            case 1:
            case 104:
                result = showFallback(placement, callback);
                break;
            case 106:
            case 107:
            case 108:
                if (shouldShowGameOver(placement) != 0) {
                    if (!mX.isHighEngagement()) {
                        String msg = "Thanks for your patience - please wait for an Ad to download...";
                        // The ad-blocker note is left out only when the network is connected and
                        // either no ad-blocking app is installed or the hosts file blocks ads.
                        if (!mX.hasAdBlocker() || mX.isAdBlockerDetected()) {
                            if (!mX.isNetworkConnected()) {
                                msg = msg + "\n\n(P.S. If you are using an Ad Blocker, you will have a much better experience if you disable it).";
                            }
                        } else {
                            msg = msg + "\n\n(P.S. If you are using an Ad Blocker, you will have a much better experience if you disable it).";
                        }
                        // With a null placement this always waits the full 10 s.
                        waitForAd(msg, 10000, null);
                    }
                    // Returns 1 even when the connection check skipped the wait.
                    result = 1;
                }
                break;
        }
        return result;
    }

    @Override
    public final int isAdAvailable(int kind, String placement, boolean checkFetch) {
        int result = 0;
        switch (kind) {
            case 0:
            case 1:
            case 104:
                // busy means a fallback is already running on another thread.
                if (!busy) {
                    result = 1;
                    break;
                }
                break;
            case 106:
            case 107:
            case 108:
                result = shouldShowGameOver(placement);
                break;
        }
        return result;
    }

    @Override
    public final void init() {
    }

    @Override
    public final void setActivity(Activity activity) {
        hostActivity = activity;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    final int showFallback(String placement, AdCallback callback) {
        // Worked example: an ad-blocking app, no hosts-file block, run count 4, stored count 3
        // gives 60000 + 2000 * 3 = 66000 ms.
        int delay = 15000;
        busy = true;

        long runCount = mX.getRunCount();
        // The added wait uses the count read before it is stored incremented.
        int fallbackCount = mX.getPlacementValue("BMF");
        int newFallbackCount = fallbackCount + 1;
        mX.saveInt("BMF", newFallbackCount);

        if (mX.hasAdBlocker() && !mX.isAdBlockerDetected()) {
            delay = 60000;
        } else if (mX.isAirplaneModeOn() && !mX.isNetworkConnected()) {
            delay = 30000;
        } else if (mX.isNetworkConnected()) {
            // Online, run counts below 3 wait 0 ms, below 5 wait 3000 ms, and higher ones keep
            // 15000 ms.
            if (runCount < 3) {
                delay = 0;
            } else if (runCount < 5) {
                delay = 3000;
            }
        }

        // The wait grows with every fallback shown
        if (runCount > 2L && delay > 0) {
            long baseDelay = delay;
            long additionalDelay = 2000 * fallbackCount;
            delay = (int) (baseDelay + additionalDelay);
        }

        // Run counts below 3 never wait, whatever was computed above.
        if (runCount < 3) {
            delay = 0;
        }

        // Caps the wait at 5 minutes.
        if (delay > 300000) {
            delay = 300000;
        }

        if (mX.isHighEngagement()) {
            delay = 0;
        }

        boolean waited = false;
        // Waits under 5 s are skipped entirely. For example, the 3000 ms online case with count 0
        // shows no dialog, while count 1 reaches 5000 and does.
        if (delay >= 5000) {
            String message = "Thanks for your patience - please wait whilst we attempt to connect to the Ad server...";
            if (mX.hasAdBlocker() && !mX.isAdBlockerDetected()) {
                message = message + "\n\n(P.S. If you are using an Ad Blocker, you will have a much better experience if you disable it).";
            } else if (!mX.isNetworkConnected()) {
                message = message + "\n\n(P.S. If you are using an Ad Blocker, you will have a much better experience if you disable it).";
            }
            waitForAd(message, delay, placement);
            mX.notifyEvent(1, 0);
            waited = true;
        }

        // Starts the 60 s gap that shouldShowGameOver checks.
        lastShownTime = SystemClock.elapsedRealtime();

        if (mX.ShowInterstitial(placement, callback) != 0) {
            mX.AnalyticsTrack0("AdShowFBI");
        } else {
            mX.ShowPromote("Fallback");
            if (callback != null) {
                callback.onAdResult(false, 1);
            }
            if (mX.hasAdBlocker() && !mX.isAdBlockerDetected()) {
                mX.AnalyticsTrack("AdShowFBB", "BMF", String.valueOf(fallbackCount));
            } else if (mX.isAirplaneModeOn() && !mX.isNetworkConnected()) {
                mX.AnalyticsTrack("AdShowFBO", "BMF", String.valueOf(fallbackCount));
            } else {
                mX.AnalyticsTrack("AdShowFB", "BMF", String.valueOf(fallbackCount));
            }
        }

        busy = false;
        // Returns 1 only when a wait dialog was shown, not when an ad appeared.
        return waited ? 1 : 0;
    }
}
