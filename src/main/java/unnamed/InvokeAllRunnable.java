package unnamed;

import com.jalmelia.ads.mX;

/**
 * Calls init on each adapter; the first exception stops the rest.
 */
public final class InvokeAllRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            for (int i = 0; i < mX.getAdapterCount(); i++) {
                mX.getAdapters()[i].init();
            }
        } catch (Exception e) {
        }
    }
}
