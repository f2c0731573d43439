/*
 * Adapts a BrightRoll RTB ad to the AdProvider calls, working on the Ad held in the static ad
 * field. It answers for ad types 0, 2, 3, 4 and 104 and shows the ad through a ShowAdTask on the
 * UI thread, while the calling thread polls showInProgress for up to about 250 ms. As AdDelegate
 * it receives fetch results and dismissals, and each of these schedules the next fetch through
 * scheduleReload. That posts a DelayedReloadRunnable, which later runs ReloadRunnable and then a
 * FetchAdTask unless the provider is paused or an ad can already show. onPause and onResume hold
 * back reloads while paused and replay one on resume.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.brightroll.androidsdk.Ad;
import com.brightroll.androidsdk.AdDelegate;
import com.brightroll.androidsdk.RTB;
import com.jalmelia.ads.mX;

public final class BrightRollAdProvider extends AdProvider implements
        AdDelegate {
    /**
     * Set to this provider in setActivity.
     */
    static AdDelegate registeredDelegate = null;
    static Ad ad = null;
    static boolean adLoaded = false;
    /**
     * elapsedRealtime of the latest scheduleReload call.
     */
    static long lastRequestTime = 0;
    static boolean paused = false;
    static boolean pendingShow = false;
    /**
     * Volatile because endShow clears it while showFallback's thread polls it.
     */
    static volatile boolean showInProgress = false;
    /**
     * Preset true before a show is posted; if it is still true after the wait, the show counts as
     * made.
     */
    static boolean showSucceeded = false;
    private static long showStartTime = 0;
    /**
     * Type of the latest showAd call, passed back with the dismissal.
     */
    static int currentAdType = 0;
    static long activityStartTime = 0;
    private static boolean initialized = false;
    private static int requestCount = 0;
    /**
     * Failures since the last successful fetch; drives the backoff in adFetchFailed.
     */
    private static int consecutiveFailures = 0;
    // BrightRoll placement id
    static int primaryPlacement = 0;
    static int secondaryPlacement = 0;

    /**
     * Types 0, 2, 3, 4 and 104 are shown through showFallback. Any other type returns 0 without
     * showing, though currentAdType is still updated.
     */
    @Override
    public final int showAd(int adType, String placementId, AdCallback listener) {
        currentAdType = adType;
        switch (adType) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 104:
                return showFallback(placementId, listener);
            default:
                break;
        }
        return 0;
    }

    /**
     * Reports no ad for every type.
     */
    @Override
    public final int hasAd(int adType, String placementId) {
        return 0;
    }

    /**
     * Same type set as showAd; availability comes from canShowNow, so the result is 400 or 0.
     */
    @Override
    public final int isAdAvailable(int adType, String placementId,
            boolean limited) {
        switch (adType) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 104:
                return canShowNow();
            default:
                break;
        }
        return 0;
    }

    @Override
    final int showFallback(String placementId, AdCallback listener) {
        // A show needs a held ad that can show and a network connection; otherwise 0 is returned
        // and no task is posted.
        if (ad != null) {
            try {
                if (ad.canShow() && mX.isNetworkConnected()) {
                    // Flags are set before posting, so the UI thread cannot end the show before it
                    // is marked in progress.
                    showInProgress = true;
                    showSucceeded = true;
                    showStartTime = 0;
                    mX.resetBmfState();
                    activity.runOnUiThread(new ShowAdTask(this, listener));
                    mX.AnalyticsTrack0("AdShowBR");
                    long startTime = System.currentTimeMillis();
                    // Waits in 50 ms steps for at most about 250 ms; endShow ends the wait early.
                    while (showInProgress
                            && System.currentTimeMillis() - startTime <= 250) {
                        try {
                            Thread.sleep(50L);
                        } catch (Exception e) {
                        }
                    }
                    if (showSucceeded) {
                        return 1;
                    }
                    return 0;
                }
            } catch (Exception e) {
            }
        }
        return 0;
    }

    @Override
    public final void init() {
        // initialized makes RTB.init and the first fetch, scheduled 1 ms later, run once however
        // often init is called.
        if (!initialized) {
            initialized = true;
            RTB.init(activity);
            scheduleReload(1);
        }
    }

    @Override
    public final void setActivity(Activity activity) {
        BrightRollAdProvider.activity = activity;
        registeredDelegate = this;
        activityStartTime = System.currentTimeMillis();
        // Placement ids are parsed as ints and only positive values replace the stored ones, so
        // "1234" sets 1234 while "abc" or "0" leaves the old value.
        if (adUnitA != null) {
            try {
                int val = Integer.parseInt(adUnitA);
                if (val > 0) {
                    primaryPlacement = val;
                }
            } catch (Exception e) {
            }
        }
        if (adUnitB != null) {
            try {
                int val = Integer.parseInt(adUnitB);
                if (val > 0) {
                    secondaryPlacement = val;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void adDismissed(Ad dismissedAd) {
        mX.AnalyticsTrack0("AdShowBRD");
        adLoaded = false;
        ad = null;
        // Type 4 passes 400 and refetches after 100 ms; other types pass 0 and wait 120000 ms, two
        // minutes.
        if (currentAdType == 4) {
            mX.notifyEvent(currentAdType, 400);
            scheduleReload(100);
        } else {
            mX.notifyEvent(currentAdType, 0);
            scheduleReload(120000);
        }
    }

    @Override
    public final void adFetchFailed(Ad failedAd) {
        mX.AnalyticsTrack0("AdShowBRF");
        adLoaded = false;
        if (!paused) {
            // Backoff grows by 3000 ms per earlier failure and is capped at 15000 ms: 2000, 5000,
            // 8000, 11000, 14000, then 15000. The counter is raised after the delay is computed,
            // so the first failure waits 2000 ms. When mX.isAdFree() is true, any value becomes
            // 60000 ms.
            int delay = 2000 + consecutiveFailures * 3000;
            if (delay > 15000) {
                delay = 15000;
            }
            if (mX.isAdFree()) {
                delay = 60000;
            }
            scheduleReload(delay);
            if (failedAd.gotAdNotAvailable()) {
                mX.resetBmfState();
            }
        } else {
            // While paused no fetch is scheduled; pendingShow makes onResume schedule one 1000 ms
            // after resuming.
            pendingShow = true;
        }
        consecutiveFailures++;
    }

    @Override
    public final void adFetched(Ad fetchedAd) {
        mX.AnalyticsTrack0("AdShowBRG");
        adLoaded = true;
        consecutiveFailures = 0;
        mX.resetBmfState();
    }

    @Override
    public final void onPause() {
        paused = true;
    }

    @Override
    public final void onResume() {
        paused = false;
        if (pendingShow) {
            scheduleReload(1000);
        }
        pendingShow = false;
    }

    /**
     * Returns 400 when the held ad can show and the network is up, else 0.
     */
    @Override
    final int canShowNow() {
        if (ad != null && ad.canShow() && mX.isNetworkConnected()) {
            return 400;
        }
        return 0;
    }

    @Override
    public final Activity getAdActivity() {
        return activity;
    }

    /**
     * Counts a request in requestCount; FetchAdTask calls it before each fetch.
     */
    static void countRequest() {
        requestCount++;
    }

    /**
     * Ends a show: clears showInProgress, so the poll in showFallback returns at once.
     */
    static void endShow() {
        showInProgress = false;
    }

    private static void scheduleReload(int delay) {
        // runOnUiThread makes DelayedReloadRunnable build its Handler on the UI thread, whose
        // looper then runs the delayed reload. Exceptions, such as one from a null activity, are
        // ignored.
        lastRequestTime = SystemClock.elapsedRealtime();
        try {
            activity.runOnUiThread(new DelayedReloadRunnable(delay));
        } catch (Exception e) {
        }
    }
}
