package unnamed;

import com.jalmelia.ads.mX;

/**
 * Sends showAd type 5 to one adapter; an out-of-range index or failure is ignored.
 */
public final class AdapterNotifyRunnable implements Runnable {
    final int adapterIndex;

    public AdapterNotifyRunnable(int adapterIndex) {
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
