/*
 * Retry-button handler that sets iXActivity.licenseDialogResult to true, resets the pending
 * counter and clears licenseDialogShowing.
 */
package unnamed;

import android.content.DialogInterface;

import com.jalmelia.ix.iXActivity;

final class LicenseErrorRetryListener implements DialogInterface.OnClickListener {

	final LicenseErrorDialog owner;

	LicenseErrorRetryListener(LicenseErrorDialog owner) {
		this.owner = owner;
	}
	
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		iXActivity.AnalyticsTrack0("ManchesterUR");
		iXActivity.licenseDialogResult = true;
		iXActivity.resetPendingCounter();
        iXActivity.licenseDialogShowing = false;
		// cancel, not dismiss, is used here, so LicenseErrorCancelListener also runs: it repeats
		// the reset and the flag, and adds its own analytics event.
		dialog.cancel();
    }
}
