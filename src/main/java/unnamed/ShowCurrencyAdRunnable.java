/*
 * Asks the mX adapter at adapterIndex to show an ad of type 4 for the placement, with no listener.
 * A bad index or any exception is swallowed.
 */
package unnamed;

import com.jalmelia.ads.mX;

public final class ShowCurrencyAdRunnable implements Runnable {
    final int adapterIndex;
    final String placement;
    final AdCallback listener;

    public ShowCurrencyAdRunnable(int adapterIndex, String placement) {
        this.adapterIndex = adapterIndex;
        this.placement = placement;
        this.listener = null;
    }

    @Override
    public final void run() {
        try {
            mX.getAdapters()[adapterIndex].showAd(4, placement, listener);
        } catch (Exception e) {
        }
    }
}
