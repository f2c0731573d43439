package unnamed;

import android.os.SystemClock;

/**
 * Refreshes the Millennial loaded flag on the UI thread, or starts a fetch and records its start
 * time.
 */
final class CheckAvailabilityTask implements Runnable {
    
    @Override
    public final void run() {
        // Cleared first so that a null interstitial or an unfinished fetch both report no loaded
        // ad.
        MillennialAdProvider.adLoaded = false;
        if (MillennialAdProvider.interstitial != null) {
            if (MillennialAdProvider.interstitial.isAdAvailable()) {
                MillennialAdProvider.adLoaded = true;
            } else {
                MillennialAdProvider.fetchStartTime = SystemClock.elapsedRealtime();
                MillennialAdProvider.interstitial.fetch();
            }
        }
    }
}
