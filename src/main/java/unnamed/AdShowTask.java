package unnamed;

import com.jalmelia.ads.mX;

/**
 * Runs on the UI thread to show one ad taken from its slot. Unless an exception occurs, it reports
 * through showResult and showPending, then refills empty slots.
 */
final class AdShowTask implements Runnable {
    final AdColonyAdProvider adColony;
    final AdCallback listener;
    final boolean usePreloaded;
    final boolean usedFallback;
    final ZoneAd ad;

    AdShowTask(AdColonyAdProvider adColony, AdCallback listener, boolean usePreloaded,
            boolean usedFallback, ZoneAd ad) {
        this.adColony = adColony;
        this.listener = listener;
        this.usePreloaded = usePreloaded;
        this.usedFallback = usedFallback;
        this.ad = ad;
    }

    @Override
    public final void run() {
        try {
            AdColonyAdProvider.adInProgress = true;
            // Stays true when the ad was not ready, which silences the end callback's reporting;
            // it is cleared only after a ready ad.
            AdColonyAdProvider.suppressed = true;
            AdShowCallback callback = new AdShowCallback(this);
            mX.RequestDontUnMute();
            boolean shown;
            if (usePreloaded) {
                RewardedVideoAd fallback = (RewardedVideoAd) ad;
                // shown reflects readiness here, not whether the SDK actually displayed anything.
                shown = fallback.isReady();
                fallback.listener = callback;
                if (fallback.isReady()) {
                    // readyToShow lets only one show through at a time; it is restored only when
                    // showAd refuses.
                    if (AppRuntime.readyToShow) {
                        AppRuntime.readyToShow = false;
                        fallback.prepareShow();
                        AppRuntime.currentRewardedAd = fallback;
                        AppRuntime.controller.showV4vc(fallback);
                        if (fallback.confirmationEnabled) {
                            fallback.showDialog("Confirmation");
                        } else {
                            fallback.startVideo(true);
                        }
                    }
                } else {
                    // A not-ready ad ends at once through the listener, which is this task's
                    // callback.
                    fallback.status = 2;
                    if (fallback.listener != null) {
                        fallback.listener.onShowEnd();
                    }
                }
            } else {
                VideoAd standard = (VideoAd) ad;
                shown = standard.isReady();
                standard.listener = callback;
                if (standard.isReady()) {
                    if (AppRuntime.readyToShow) {
                        AppRuntime.readyToShow = false;
                        standard.prepareShow();
                        if (AppRuntime.controller.showAd(standard)) {
                            if (standard.listener != null) {
                                standard.listener.onShowStart();
                            }
                            standard.status = 4;
                        } else {
                            if (standard.listener != null) {
                                standard.listener.onShowEnd();
                            }
                            AppRuntime.readyToShow = true;
                        }
                    } else {
                        standard.status = 4;
                    }
                } else {
                    standard.status = 2;
                    if (standard.listener != null) {
                        standard.listener.onShowEnd();
                    }
                }
            }
            if (shown) {
                mX.AnalyticsTrack0("AdShowAC");
                AdColonyAdProvider.suppressed = false;
            } else {
                mX.AnalyticsTrack0("AdShowACF");
            }
            // Written before showPending is cleared so the waiting thread reads the final result.
            AdColonyAdProvider.showResult = shown;
            AdColonyAdProvider.showPending = false;
            // Empty slots are refilled so later isLoaded and show calls find an ad object.
            if (AdColonyAdProvider.defaultAd == null) {
                AdColonyAdProvider.defaultAd = new VideoAd(
                        "YOUR_ADCOLONY_ZONE_ID");
            }
            if (AdColonyAdProvider.fallbackAd == null) {
                AdColonyAdProvider.fallbackAd = new RewardedVideoAd(
                        "YOUR_ADCOLONY_REWARDED_ZONE_ID");
            }
        } catch (Exception showException) {
        }
    }
}
