/*
 * Runs once the reload delay has passed. While BrightRollAdProvider is paused it sets pendingShow
 * so onResume reschedules; otherwise it posts a FetchAdTask only when no ad is held or the held ad
 * cannot show.
 */
package unnamed;

final class ReloadRunnable implements Runnable {
    final DelayedReloadRunnable delayed;

    ReloadRunnable(DelayedReloadRunnable delayed) {
        this.delayed = delayed;
    }

    @Override
    public final void run() {
        if (BrightRollAdProvider.paused) {
            BrightRollAdProvider.pendingShow = true;
        } else if (BrightRollAdProvider.ad == null || !BrightRollAdProvider.ad.canShow()) {
            BrightRollAdProvider.activity.runOnUiThread(new FetchAdTask());
        }
    }
}
