package unnamed;

/**
 * Sets the shared progress dialog to the elapsed share of the wait, scaled to 0 to 100.
 */
final class UpdateProgressTask implements Runnable {
    final DialogInterstitial owner;
    final int progress;
    final int total;

    UpdateProgressTask(DialogInterstitial owner, int progress, int total) {
        this.owner = owner;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public final void run() {
        try {
            // For example, 4000 of 10000 ms gives 4000 * 100 / 10000 = 40. A null dialog or a zero
            // total throws, and the exception is swallowed.
            DialogInterstitial.progressDialog.setProgress(this.progress * 100 / this.total);
        } catch (Exception e) {
        }
    }
}
