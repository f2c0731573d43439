package unnamed;

import com.jalmelia.ads.mX;

/**
 * Shows the current BrightRoll ad, records in showSucceeded whether an ad existed, reports to the
 * callback and then calls endShow.
 */
final class ShowAdTask implements Runnable {
    final BrightRollAdProvider owner;
    final AdCallback callback;

    ShowAdTask(BrightRollAdProvider owner, AdCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (BrightRollAdProvider.ad != null) {
            mX.AnalyticsTrack0("AdShowBRS");
            // Kind 4 is not passed to notifyEvent; every other kind is, with 0.
            if (BrightRollAdProvider.currentAdType != 4) {
                mX.notifyEvent(BrightRollAdProvider.currentAdType, 0);
            }
            BrightRollAdProvider.ad.show();
            BrightRollAdProvider.showSucceeded = true;
        } else {
            BrightRollAdProvider.showSucceeded = false;
        }
        // The callback receives true in both branches; only showSucceeded differs.
        if (this.callback != null) {
            this.callback.onAdResult(true, 1);
        }
        BrightRollAdProvider.endShow();
    }
}
