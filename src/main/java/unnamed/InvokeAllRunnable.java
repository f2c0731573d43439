package unnamed;

import com.jalmelia.ads.mX;

/**
 * Calls init on each adapter; one that throws does not stop the rest.
 */
public final class InvokeAllRunnable implements Runnable {
    @Override
    public final void run() {
        for (int i = 0; i < mX.getAdapterCount(); i++) {
            try {
                mX.getAdapters()[i].init();
            } catch (Exception e) {
            }
        }
    }
}
