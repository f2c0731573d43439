package unnamed;

import com.jalmelia.ads.mX;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.RequestListener;

/**
 * Schedules the next availability check from each Millennial request outcome. A completed request
 * gets a check after 100 ms and a failed one after 90 s. A failure that arrives while paused sets
 * pendingShow instead, so onResume schedules the check.
 */
final class MillennialListener extends RequestListener.RequestListenerImpl {
    final MillennialAdProvider owner;

    MillennialListener(MillennialAdProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void MMAdRequestIsCaching(MMAd ad) {
    }

    @Override
    public final void requestCompleted(MMAd mmAd) {
        try {
            MillennialAdProvider.hostActivity.runOnUiThread(new DelayedCheckTask(100));
        } catch (Exception e) {
        }
        // Runs even if posting the check threw.
        mX.resetBmfState();
    }

    @Override
    public final void requestFailed(MMAd mmAd, MMException mmException) {
        if (!MillennialAdProvider.paused) {
            try {
                MillennialAdProvider.hostActivity.runOnUiThread(new DelayedCheckTask(90000));
            } catch (Exception e) {
            }
        } else {
            MillennialAdProvider.pendingShow = true;
        }
    }
}
