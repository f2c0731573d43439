package unnamed;

import android.os.Handler;

/**
 * Schedules a CheckAdTask after delayMillis on a Handler bound to the current thread's looper.
 */
final class DelayedCheckTask implements Runnable {
    final int delayMillis;

    DelayedCheckTask(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        try {
            new Handler().postDelayed(new CheckAdTask(this), this.delayMillis);
        } catch (Exception e) {
        }
    }
}
