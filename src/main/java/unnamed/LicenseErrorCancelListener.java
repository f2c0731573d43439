/*
 * Cancel handler for the license error dialog: it records an analytics event, resets the pending
 * counter and sets iXActivity.licenseDialogShowing to false.
 */
package unnamed;

import android.content.DialogInterface;

import com.jalmelia.ix.iXActivity;

final class LicenseErrorCancelListener implements DialogInterface.OnCancelListener {

	final LicenseErrorDialog owner;

	LicenseErrorCancelListener(LicenseErrorDialog owner) {
		this.owner = owner;
	}
	
	@Override
    public final void onCancel(DialogInterface dialog) {
		iXActivity.AnalyticsTrack0("ManchesterUF");
		iXActivity.resetPendingCounter();
		iXActivity.licenseDialogShowing = false;
    }
}
