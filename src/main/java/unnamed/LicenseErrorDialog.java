/*
 * Builds and shows the non-cancelable alert used when the license could not be verified. The
 * default message depends on whether background data is enabled, and iXActivity.pendingMessage
 * replaces it when set. Ok, cancel and Retry each lead to listeners that clear
 * licenseDialogShowing and reset the pending counter. Retry is offered only while the pending
 * counter is positive, and the counter is reset just before the dialog is shown.
 */
package unnamed;

import android.app.AlertDialog;

import com.jalmelia.ix.iXActivity;

public final class LicenseErrorDialog implements Runnable {

	@Override
	public final void run() {
		
		// A counter above 1 is reset here, before the Retry check below reads it.
		if (iXActivity.getPendingCounter() > 1) {
			iXActivity.resetPendingCounter();
		}
		
		// Set up an alert dialog stating the error encountered
		AlertDialog.Builder builder = new AlertDialog.Builder(iXActivity.m_Activity);
		builder.setCancelable(false);
		builder.setTitle("Error Checking License");
		// The message without background data explains that Google Play needs that setting to
		// complete the check.
		if (NetworkUtils.isBackgroundDataEnabled()) {
			builder.setMessage("Sorry, we haven't been able to verify your license. There may be many reasons for this such as a network error. On the next screen you will be able to attempt to manually renew the license and view more information about the Google-provided licensing system used in this application. If you continue to have problems, please email us and we will help. Sorry for any frustration caused.");
		} else {
			builder.setMessage("Sorry, we haven't been able to verify your license. The license check is performed by Google Play and Google Play requires Background Data to be enabled to complete the check. It appears that your device has Background Data disabled. Please enable Background Data and retry, which can be done on the next screen where you will be able to attempt to manually renew the license and view more information about the Google-provided licensing system used in this application. If you continue to have problems, please email us and we will help. Sorry for any frustration caused.");
		}
		if (iXActivity.pendingMessage != null) {
			// setMessage replaces the text set above, so a pending message always wins over both
			// defaults.
			builder.setMessage(iXActivity.pendingMessage);
		}
		// Retry closes the dialog with cancel, which also fires this cancel listener.
		builder.setOnCancelListener(new LicenseErrorCancelListener(this));
		builder.setPositiveButton("Ok", new LicenseErrorOkListener(this));
		
		// Create the options for retry
		if (iXActivity.getPendingCounter() > 0) {
			// Retry is added only while the counter is positive, so this test has to come before
			// the reset below.
			builder.setNegativeButton("Retry", new LicenseErrorRetryListener(this));
		}
		
		// The counter is reset after the button decision, whichever button the user later picks.
		iXActivity.resetPendingCounter();
		
		builder.create().show();
		
	}	
}
