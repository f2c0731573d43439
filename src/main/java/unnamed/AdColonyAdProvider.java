package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.jalmelia.ads.mX;

/**
 * All state is static, so every instance shares both preloaded ads and the show flags. defaultAd
 * serves interstitials and fallbackAd serves rewarded shows.
 */
public final class AdColonyAdProvider extends AdProvider implements
        AdEventListener {
    static VideoAd defaultAd = null;
    static RewardedVideoAd fallbackAd = null;
    static boolean adInProgress = false;
    static boolean reportDelayed = false;
    private static String appId = "YOUR_ADCOLONY_APP_ID";
    private static String primaryZoneId = "YOUR_ADCOLONY_ZONE_ID";
    private static String secondaryZoneId = "YOUR_ADCOLONY_REWARDED_ZONE_ID";
    static boolean suppressed = false;
    static volatile boolean showPending = false;
    static boolean showResult = false;
    static long lastShowTime = 0;
    private static boolean resumeSuppressed = false;

    /**
     * Takes the slot's ad and nulls the field, so a preloaded ad is shown at most once; an ad that
     * is not ready is put back. Returns 1 only if the UI thread reported a show within the wait.
     */
    private int tryShowAd(AdCallback callback, boolean isFallback) {
        boolean usePreloaded = isFallback;
        boolean useFallbackSlot = false;
        ZoneAd ad;
        if (isFallback) {
            // With no usable rewarded ad, the interstitial is borrowed; useFallbackSlot makes the
            // end callback grant the reward amount itself.
            if (fallbackAd == null || !fallbackAd.isReady()
                    || fallbackAd.getRemainingViews() <= 0) {
                mX.AnalyticsTrack("AdShowACFC", "S",
                        "Y");
                ad = defaultAd;
                defaultAd = null;
                usePreloaded = false;
                useFallbackSlot = true;
            } else {
                mX.AnalyticsTrack("AdShowACFC", "S",
                        "N");
                ad = fallbackAd;
                fallbackAd = null;
            }
        } else {
            ad = defaultAd;
            defaultAd = null;
            // Cleared so the next onAdResult is not skipped.
            resumeSuppressed = false;
        }
        int canShow = 0;
        try {
            if (ad != null) {
                if (ad.isReady()) {
                    mX.resetBmfState();
                    // Set before posting: AdShowTask clears showPending and writes showResult, and
                    // the loop below polls showPending.
                    showPending = true;
                    showResult = true;
                    lastShowTime = 0;
                    activity.runOnUiThread(new AdShowTask(this, callback, usePreloaded, useFallbackSlot, ad));
                    long startTime = System.currentTimeMillis();
                    // Waits up to about 250 ms in 50 ms steps. If the UI thread has not answered
                    // by then, showResult is still true and the show counts as started.
                    while (showPending && System.currentTimeMillis() - startTime <= 250) {
                        try {
                            Thread.sleep(50L);
                        } catch (Exception e) {
                        }
                    }
                    if (showResult) {
                        canShow = 1;
                    }
                } else if (ad instanceof VideoAd) {
                    // Only the interstitial slot's ad can be taken unready; it goes back to its slot.
                    defaultAd = (VideoAd) ad;
                }
            }
        } catch (Exception e) {
        }
        return canShow;
    }

    @Override
    final int showInterstitial(AdCallback listener) {
        return tryShowAd(listener, false);
    }

    @Override
    public final void init() {
        Activity base = activity;
        String appId = AdColonyAdProvider.appId;
        String[] zones = {primaryZoneId, secondaryZoneId};
        Handler handler = new Handler();
        ConfigureTimeoutRunnable task = new ConfigureTimeoutRunnable();
        // Configures the SDK once unless reconfiguration is allowed, and never while it is
        // disabled.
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
                } catch (Exception e1) {
                }
                AppRuntime.started = true;
                AppRuntime.configured = true;
                // The timeout task runs 120 s after configuring.
                handler.postDelayed(task, 120000L);
            }
        }
        // Listener registration and both ad slots are set up even when configuration is skipped.
        AppRuntime.rewardListeners.add(this);
        defaultAd = new VideoAd(primaryZoneId);
        fallbackAd = new RewardedVideoAd(secondaryZoneId);
    }

    @Override
    public final void setActivity(Activity activity) {
        AdColonyAdProvider.activity = activity;
        if (adUnitA != null) {
            appId = adUnitA;
        }
        if (adUnitB != null) {
            primaryZoneId = adUnitB;
        }
        // Without a third unit the rewarded zone uses the second; null units leave earlier values
        // in place.
        if (adUnitC != null) {
            secondaryZoneId = adUnitC;
        } else if (adUnitC == null && adUnitB != null) {
            secondaryZoneId = adUnitB;
        }
    }

    @Override
    public final void onAdResult(AdEvent adEvent) {
        // One result is dropped while resumeSuppressed is set; otherwise a failed result still
        // notifies with amount 0.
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

    @Override
    final int isLoaded() {
        // 1 only when the interstitial slot holds a ready ad.
        if (defaultAd == null || !defaultAd.isReady()) {
            return 0;
        }
        return 1;
    }

    @Override
    final int isPending() {
        // Returns 0 when neither ad can show, otherwise the rewarded amount. 100 is used when
        // there is no rewarded ad or the amount is 0, so 25 gives 25 and 0 gives 100.
        int defaultAdPending = 100;
        int fallbackAdPending = 100;
        if (fallbackAd != null) {
            defaultAdPending = fallbackAd.getRewardAmount();
        }
        if (defaultAdPending == 0) {
            fallbackAdPending = 100;
        } else {
            fallbackAdPending = defaultAdPending;
        }
        if ((fallbackAd == null || !fallbackAd.isReady() || fallbackAd.getRemainingViews() <= 0) && (defaultAd == null || !defaultAd.isReady())) {
            return 0;
        }
        return fallbackAdPending;
    }
}
