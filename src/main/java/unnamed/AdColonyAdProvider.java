/*
 * Keeps one interstitial and one rewarded ad in static slots and shows them for a caller that
 * waits for the answer. tryShowAd takes the ad out of its slot and posts an AdShowTask to the
 * activity's UI thread. It then polls showPending for up to about 250 ms and returns 1 if
 * showResult is still true. AdShowTask and AdShowCallback read and write the same static flags,
 * which are the only link between the waiting thread and the UI thread. init reads the activity
 * and the ids that setActivity stores, so setActivity must be called first for them to take
 * effect.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.jalmelia.ads.mX;

/**
 * All state is static, so every instance shares both preloaded ads and the show flags.
 * interstitialAd serves interstitials and rewardedAd serves rewarded shows.
 */
public final class AdColonyAdProvider extends AdProvider implements
        AdEventListener {
    static VideoAd interstitialAd = null;
    static RewardedVideoAd rewardedAd = null;
    /**
     * Set true by AdShowTask as a show begins and false by AdShowCallback when it ends.
     */
    static boolean adInProgress = false;
    static boolean reportDelayed = false;
    private static String appId = "YOUR_ADCOLONY_APP_ID";
    private static String interstitialZoneId = "YOUR_ADCOLONY_ZONE_ID";
    private static String rewardedZoneId = "YOUR_ADCOLONY_REWARDED_ZONE_ID";
    /**
     * Raised by AdShowTask before it starts a show and lowered only when the ad was ready. While
     * it is raised, AdShowCallback.onShowEnd gives no listener result and no reward, which covers
     * end callbacks fired inside AdShowTask.run itself.
     */
    static boolean suppressed = false;
    /**
     * Volatile because the UI thread clears it while the thread in tryShowAd reads it in its
     * polling loop.
     */
    static volatile boolean showPending = false;
    /**
     * Preset to true before the show task is posted, so if the task has not written a result
     * within the wait, the show still counts as made.
     */
    static boolean showResult = false;
    /**
     * Reset to 0 before each show and stamped by onShowStart; onShowEnd measures the show's length
     * only when this is above 0.
     */
    static long lastShowTime = 0;
    private static boolean resumeSuppressed = false;

    /**
     * Takes the slot's ad and nulls the field, so a preloaded ad is shown at most once; an ad that
     * is not ready is put back. Returns 1 only if the UI thread reported a show within the wait.
     */
    private int tryShowAd(AdCallback callback, boolean rewarded) {
        // showAsRewarded decides whether AdShowTask casts the ad to RewardedVideoAd or VideoAd, so
        // it must be false whenever the interstitial is used.
        boolean showAsRewarded = rewarded;
        boolean borrowedInterstitial = false;
        ZoneAd ad;
        if (rewarded) {
            // With no usable rewarded ad, the interstitial is borrowed; borrowedInterstitial makes
            // the end callback grant the reward amount itself.
            if (rewardedAd == null || !rewardedAd.isReady()
                    || rewardedAd.getRemainingViews() <= 0) {
                mX.AnalyticsTrack("AdShowACFC", "S",
                        "Y");
                ad = interstitialAd;
                interstitialAd = null;
                showAsRewarded = false;
                borrowedInterstitial = true;
            } else {
                mX.AnalyticsTrack("AdShowACFC", "S",
                        "N");
                ad = rewardedAd;
                rewardedAd = null;
            }
        } else {
            ad = interstitialAd;
            interstitialAd = null;
            // Taking an interstitial clears resumeSuppressed, so the next onAdResult is reported
            // rather than dropped.
            resumeSuppressed = false;
        }
        int shown = 0;
        try {
            if (ad != null) {
                if (ad.isReady()) {
                    mX.resetBmfState();
                    // The flags are set before the task is posted, so the UI thread cannot clear
                    // showPending before it has been raised.
                    showPending = true;
                    showResult = true;
                    lastShowTime = 0;
                    activity.runOnUiThread(new AdShowTask(this, callback, showAsRewarded, borrowedInterstitial, ad));
                    long startTime = System.currentTimeMillis();
                    // Polls every 50 ms for at most about 250 ms. For example, if the UI task
                    // clears showPending after 120 ms, the loop sees it after the third sleep,
                    // near 150 ms. Interrupted sleeps are ignored.
                    while (showPending && System.currentTimeMillis() - startTime <= 250) {
                        try {
                            Thread.sleep(50L);
                        } catch (Exception e) {
                        }
                    }
                    if (showResult) {
                        shown = 1;
                    }
                } else if (ad instanceof VideoAd) {
                    // Only the interstitial slot's ad can be taken unready; it goes back to its slot.
                    interstitialAd = (VideoAd) ad;
                }
            }
        } catch (Exception e) {
        }
        // An empty slot, or any exception, leaves the result at 0.
        return shown;
    }

    @Override
    final int showInterstitial(AdCallback listener) {
        return tryShowAd(listener, false);
    }

    @Override
    public final void init() {
        Activity base = activity;
        String appId = AdColonyAdProvider.appId;
        String[] zones = {interstitialZoneId, rewardedZoneId};
        Handler handler = new Handler();
        ConfigureTimeoutRunnable task = new ConfigureTimeoutRunnable();
        // Configuration runs only when AppRuntime is not yet configured or allows reconfiguring,
        // and is not disabled. Registering for reward results and refilling both slots below
        // happen on every call either way.
        if ((!AppRuntime.configured || AppRuntime.allowReconfigure) && !AppRuntime.disabled) {
            if (appId == null) {
                AppRuntime.reportError("Null App ID - disabling AdColony.");
            } else if (zones.length == 0) {
                AppRuntime.reportError("No Zone IDs provided - disabling AdColony.");
            } else {
                AppRuntime.attachActivity(base);
                AppRuntime.controller.configure("1.0", appId, zones);
                try {
                    ActivityHelper.prepare(base);
                } catch (Exception e) {
                }
                AppRuntime.started = true;
                AppRuntime.configured = true;
                // Posts ConfigureTimeoutRunnable to run 120000 ms, two minutes, after configuring.
                handler.postDelayed(task, 120000L);
            }
        }
        AppRuntime.rewardListeners.add(this);
        interstitialAd = new VideoAd(interstitialZoneId);
        rewardedAd = new RewardedVideoAd(rewardedZoneId);
    }

    /**
     * Non-null adUnitA, adUnitB and adUnitC replace the app id and zone ids. With no adUnitC the
     * rewarded zone falls back to adUnitB, so adUnitB "z1" with adUnitC null puts both slots on
     * zone "z1".
     */
    @Override
    public final void setActivity(Activity activity) {
        AdColonyAdProvider.activity = activity;
        if (adUnitA != null) {
            appId = adUnitA;
        }
        if (adUnitB != null) {
            interstitialZoneId = adUnitB;
        }
        if (adUnitC != null) {
            rewardedZoneId = adUnitC;
        } else if (adUnitB != null) {
            rewardedZoneId = adUnitB;
        }
    }

    /**
     * While resumeSuppressed is set, one result is dropped and the flag is cleared. Otherwise a
     * success passes its amount to mX.notifyEvent with code 2, and a failure passes 0.
     */
    @Override
    public final void onAdResult(AdEvent adEvent) {
        if (resumeSuppressed) {
            resumeSuppressed = false;
        } else if (adEvent.success) {
            mX.notifyEvent(2, adEvent.amount);
        } else {
            mX.notifyEvent(2, 0);
        }
    }

    @Override
    final int showRewarded(AdCallback listener) {
        return tryShowAd(listener, true);
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
        AppRuntime.resume(activity);
    }

    /**
     * Returns 1 only when the interstitial slot holds a ready ad.
     */
    @Override
    final int isLoaded() {
        if (interstitialAd == null || !interstitialAd.isReady()) {
            return 0;
        }
        return 1;
    }

    /**
     * Returns the reward amount when a rewarded show could happen, either from a usable rewarded
     * ad or by borrowing a ready interstitial, and 0 otherwise. The amount is 100 when the
     * rewarded slot is empty or its ad reports 0. For example, an empty rewarded slot with a ready
     * interstitial gives 100.
     */
    @Override
    final int isPending() {
        int rewardAmount = 100;
        int amount = 100;
        if (rewardedAd != null) {
            rewardAmount = rewardedAd.getRewardAmount();
        }
        if (rewardAmount == 0) {
            amount = 100;
        } else {
            amount = rewardAmount;
        }
        if ((rewardedAd == null || !rewardedAd.isReady() || rewardedAd.getRemainingViews() <= 0) && (interstitialAd == null || !interstitialAd.isReady())) {
            return 0;
        }
        return amount;
    }
}
