/*
 * Runs on the UI thread and posts a ReloadRunnable after delayMillis through a Handler created
 * there, so the reload runs on that thread as well.
 */
package unnamed;

import android.os.Handler;

final class DelayedReloadRunnable implements Runnable {
    final int delayMillis;

    DelayedReloadRunnable(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        try {
            new Handler().postDelayed(new ReloadRunnable(this),
                    delayMillis);
        } catch (Exception reloadEx) {
        }
    }
}
