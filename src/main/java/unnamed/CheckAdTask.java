/*
 * When a delayed check fires, it sets pendingShow while the Millennial provider is paused, so
 * onResume reruns the check. Otherwise it hands the check to the UI thread.
 */
package unnamed;

final class CheckAdTask implements Runnable {
    final DelayedCheckTask task;

    CheckAdTask(DelayedCheckTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (MillennialAdProvider.paused) {
            MillennialAdProvider.pendingShow = true;
        } else {
            MillennialAdProvider.hostActivity.runOnUiThread(new CheckAvailabilityTask());
        }
    }
}
