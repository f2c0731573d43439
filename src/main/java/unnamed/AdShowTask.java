/*
 * Runs on the UI thread to show one ad taken by tryShowAd and reports back through the static
 * flags of AdColonyAdProvider. It raises suppressed and adInProgress, attaches an AdShowCallback
 * and starts the show when AppRuntime.readyToShow allows it. It then writes showResult, clears
 * showPending to end the caller's poll, and refills any empty slot.
 */
package unnamed;

import com.jalmelia.ads.mX;

final class AdShowTask implements Runnable {
    final AdColonyAdProvider adColony;
    final AdCallback listener;
    final boolean showAsRewarded;
    final boolean borrowedInterstitial;
    final ZoneAd ad;

    AdShowTask(AdColonyAdProvider adColony, AdCallback listener, boolean showAsRewarded,
            boolean borrowedInterstitial, ZoneAd ad) {
        this.adColony = adColony;
        this.listener = listener;
        this.showAsRewarded = showAsRewarded;
        this.borrowedInterstitial = borrowedInterstitial;
        this.ad = ad;
    }

    @Override
    public final void run() {
        // An exception anywhere here is swallowed. If it comes before the flags are written, the
        // caller's poll runs its full wait and finds showResult still true.
        try {
            AdColonyAdProvider.adInProgress = true;
            // Raised before the callback is attached, so onShowEnd calls made inside this run
            // yield no result or reward; these happen for an ad that is not ready or one the
            // controller refuses. It is lowered below only when the ad was ready.
            AdColonyAdProvider.suppressed = true;
            AdShowCallback callback = new AdShowCallback(this);
            mX.RequestDontUnMute();
            // shown is the ad's readiness at the start, so a ready ad counts as shown even when
            // readyToShow is false and nothing is started.
            boolean shown;
            if (showAsRewarded) {
                RewardedVideoAd rewardedAd = (RewardedVideoAd) ad;
                shown = rewardedAd.isReady();
                rewardedAd.listener = callback;
                if (rewardedAd.isReady()) {
                    // readyToShow gates one show at a time: it is cleared before a show starts
                    // and, on the interstitial path, set back when controller.showAd returns
                    // false.
                    if (AppRuntime.readyToShow) {
                        AppRuntime.readyToShow = false;
                        rewardedAd.prepareShow();
                        AppRuntime.currentRewardedAd = rewardedAd;
                        AppRuntime.controller.showV4vc(rewardedAd);
                        // With confirmationEnabled the ad shows a dialog first instead of starting
                        // the video directly.
                        if (rewardedAd.confirmationEnabled) {
                            rewardedAd.showDialog("Confirmation");
                        } else {
                            rewardedAd.startVideo(true);
                        }
                    }
                } else {
                    rewardedAd.status = 2;
                    if (rewardedAd.listener != null) {
                        rewardedAd.listener.onShowEnd();
                    }
                }
            } else {
                VideoAd videoAd = (VideoAd) ad;
                shown = videoAd.isReady();
                videoAd.listener = callback;
                if (videoAd.isReady()) {
                    if (AppRuntime.readyToShow) {
                        AppRuntime.readyToShow = false;
                        videoAd.prepareShow();
                        // On success onShowStart is called here, so lastShowTime is stamped for
                        // the duration check in onShowEnd.
                        if (AppRuntime.controller.showAd(videoAd)) {
                            if (videoAd.listener != null) {
                                videoAd.listener.onShowStart();
                            }
                            videoAd.status = 4;
                        } else {
                            if (videoAd.listener != null) {
                                videoAd.listener.onShowEnd();
                            }
                            AppRuntime.readyToShow = true;
                        }
                    } else {
                        videoAd.status = 4;
                    }
                } else {
                    videoAd.status = 2;
                    if (videoAd.listener != null) {
                        videoAd.listener.onShowEnd();
                    }
                }
            }
            if (shown) {
                mX.AnalyticsTrack0("AdShowAC");
                AdColonyAdProvider.suppressed = false;
            } else {
                mX.AnalyticsTrack0("AdShowACF");
            }
            // showResult is written before the volatile showPending is cleared, so the polling
            // thread that sees showPending false also sees the final result.
            AdColonyAdProvider.showResult = shown;
            AdColonyAdProvider.showPending = false;
            // Puts a new ad into any slot that tryShowAd emptied, so the next request has one to
            // take.
            if (AdColonyAdProvider.interstitialAd == null) {
                AdColonyAdProvider.interstitialAd = new VideoAd(
                        "YOUR_ADCOLONY_ZONE_ID");
            }
            if (AdColonyAdProvider.rewardedAd == null) {
                AdColonyAdProvider.rewardedAd = new RewardedVideoAd(
                        "YOUR_ADCOLONY_REWARDED_ZONE_ID");
            }
        } catch (Exception showException) {
        }
    }
}
