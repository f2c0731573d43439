package unnamed;

import android.os.Handler;

/**
 * Must run on a thread with a Looper, because new Handler() binds to the current thread. Failures
 * are ignored.
 */
final class DelayedCheckTask implements Runnable {
    final int delayMillis;

    DelayedCheckTask(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        try {
            CheckAdTask checkAdTask = new CheckAdTask(this);
            new Handler().postDelayed(checkAdTask, (long) this.delayMillis);
        } catch (Exception e) {
        }
    }
}
