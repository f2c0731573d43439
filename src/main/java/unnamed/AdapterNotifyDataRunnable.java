package unnamed;

import com.jalmelia.ads.mX;

public final class AdapterNotifyDataRunnable implements Runnable {
    final int adapterIndex;
    final String data;
    final AdCallback listener;

    public AdapterNotifyDataRunnable(int adapterIndex, String data) {
        this.adapterIndex = adapterIndex;
        this.data = data;
        this.listener = null;
    }

    @Override
    public final void run() {
        try {
            mX.getAdapters()[adapterIndex].showAd(4, data, listener);
        } catch (Exception e) {
        }
    }
}
