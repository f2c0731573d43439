/*
 * Receives the start and end of one show begun by AdShowTask. It turns the end into a result for
 * the task's listener and, for interstitials, a follow-up mX.notifyEvent call.
 */
package unnamed;

import com.jalmelia.ads.mX;

final class AdShowCallback implements VideoAdListener {
    final AdShowTask task;

    AdShowCallback(AdShowTask task) {
        this.task = task;
    }

    @Override
    public final void onShowStart() {
        AdColonyAdProvider.lastShowTime = System.currentTimeMillis();
    }

    @Override
    public final void onShowEnd() {
        // Duration stays 0 when onShowStart never ran for this show, since tryShowAd reset
        // lastShowTime to 0.
        long duration = 0;
        if (AdColonyAdProvider.lastShowTime > 0) {
            duration = System.currentTimeMillis()
                    - AdColonyAdProvider.lastShowTime;
        }
        AdColonyAdProvider.adInProgress = false;
        if (task.listener != null
                && !AdColonyAdProvider.suppressed) {
            // Shows longer than 30000 ms report 2 and others report 1; a 45 s show gives
            // onAdResult(true, 2) and a 10 s show gives onAdResult(true, 1).
            if (duration > 30000) {
                task.listener.onAdResult(
                        true, 2);
            } else {
                task.listener.onAdResult(
                        true, 1);
            }
        }
        if (!AdColonyAdProvider.suppressed) {
            mX.AnalyticsTrack("AdShowACOk",
                    "FC", "" + task.showAsRewarded);
            if (!task.showAsRewarded) {
                // A borrowed interstitial pays the amount of whatever ad now sits in the rewarded
                // slot, or 100 when that slot is empty or reports 0 or less. A plain interstitial
                // passes code 1 and 0, and a rewarded show passes nothing here.
                if (task.borrowedInterstitial) {
                    int amount = 100;
                    if (AdColonyAdProvider.rewardedAd != null) {
                        amount = AdColonyAdProvider.rewardedAd
                                .getRewardAmount();
                    }
                    if (amount <= 0) {
                        amount = 100;
                    }
                    mX.notifyEvent(2, amount);
                } else {
                    mX.notifyEvent(1, 0);
                }
            }
        }
    }
}
