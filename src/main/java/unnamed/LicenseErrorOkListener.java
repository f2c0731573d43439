/*
 * Ok-button handler for the license error dialog: it records an analytics event, resets the
 * pending counter, clears licenseDialogShowing and dismisses the dialog, leaving
 * licenseDialogResult untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.jalmelia.ix.iXActivity;

final class LicenseErrorOkListener implements DialogInterface.OnClickListener {

	final LicenseErrorDialog owner;

	LicenseErrorOkListener(LicenseErrorDialog owner) {
		this.owner = owner;
	}
	
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		iXActivity.AnalyticsTrack0("ManchesterUF");
		iXActivity.resetPendingCounter();
		iXActivity.licenseDialogShowing = false;
		dialog.dismiss();
    }
}
