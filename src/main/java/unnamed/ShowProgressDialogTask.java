package unnamed;

import android.app.ProgressDialog;
import android.os.Build;

/**
 * Builds and shows the non-cancelable horizontal progress dialog that DialogInterstitial waits on.
 * It is stored in the shared static field that the wait loop polls and UpdateProgressTask updates.
 */
final class ShowProgressDialogTask implements Runnable {
    final DialogInterstitial owner;
    final String message;

    ShowProgressDialogTask(DialogInterstitial owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        // Exceptions are swallowed. If construction fails, the field keeps its earlier value and
        // the wait loop keeps polling.
        try {
            DialogInterstitial.progressDialog = new ProgressDialog(DialogInterstitial.hostActivity);
            DialogInterstitial.progressDialog.setTitle("This is an ad supported game");
            DialogInterstitial.progressDialog.setMessage(this.message);
            DialogInterstitial.progressDialog.setCancelable(false);
            DialogInterstitial.progressDialog.setCanceledOnTouchOutside(false);
            DialogInterstitial.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // A maximum of 100 matches the percentage that UpdateProgressTask computes.
            DialogInterstitial.progressDialog.setMax(100);
            // On API 11 and above, where these setters exist, the number and percent text are
            // hidden, leaving only the bar.
            if (Build.VERSION.SDK_INT >= 11) {
                DialogInterstitial.progressDialog.setProgressNumberFormat(null);
                DialogInterstitial.progressDialog.setProgressPercentFormat(null);
            }
            DialogInterstitial.progressDialog.show();
        } catch (Exception e) {
        }
    }
}
