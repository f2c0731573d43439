/*
 * Sends showAd type 6, with no placement or listener, to the adapter at adapterIndex; failures are
 * swallowed.
 */
package unnamed;

import com.jalmelia.ads.mX;

public final class ShowOffersRunnable implements Runnable {
    final int adapterIndex;

    public ShowOffersRunnable(int adapterIndex) {
        this.adapterIndex = adapterIndex;
    }

    @Override
    public final void run() {
        try {
            mX.getAdapters()[adapterIndex].showAd(6, null, null);
        } catch (Exception e) {
        }
    }
}
