/*
 * Reads the adapter array from mX only when run, not when built, so the index is checked against
 * the adapters present at that moment.
 */
package unnamed;

import com.jalmelia.ads.mX;

/**
 * Sends showAd type 5 to one adapter; an out-of-range index or failure is ignored.
 */
public final class ShowMoreGamesRunnable implements Runnable {
    final int adapterIndex;

    public ShowMoreGamesRunnable(int adapterIndex) {
        this.adapterIndex = adapterIndex;
    }

    @Override
    public final void run() {
        try {
            mX.getAdapters()[adapterIndex].showAd(5, null, null);
        } catch (Exception e) {
        }
    }
}
