package unnamed;

import com.jalmelia.ads.mX;

/**
 * Runs on the UI thread to display the Millennial interstitial. It reports the outcome through
 * shownOk and the callback, releases the polling loop in showInterstitial, and schedules the next
 * check 30 s later.
 */
final class ShowMillennialTask implements Runnable {
    final MillennialAdProvider owner;
    final AdCallback callback;

    ShowMillennialTask(MillennialAdProvider owner, AdCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (MillennialAdProvider.interstitial.display(false)) {
            mX.AnalyticsTrack0("AdShowMMS");
            mX.notifyEvent(1, 0);
            if (this.callback != null) {
                this.callback.onAdResult(true, 1);
            }
            MillennialAdProvider.shownOk = true;
        } else {
            MillennialAdProvider.shownOk = false;
        }
        // Cleared after shownOk is set, so the polling thread reads the final outcome when it
        // stops waiting.
        MillennialAdProvider.showInProgress = false;
        // The displayed ad is used up, so isLoaded reports 0 until a later check finds a new one.
        MillennialAdProvider.adLoaded = false;
        try {
            MillennialAdProvider.hostActivity.runOnUiThread(new DelayedCheckTask(30000));
        } catch (Exception e) {
        }
    }
}
