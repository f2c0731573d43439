/*
 * Handles the decline button: clears RateDialogManager.rateDialog, stores RAHS as true, tracks the
 * "N" answer and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.jalmelia.ix.iXActivity;

// "No, thanks": RAHS is set, so the rate prompt is not shown again.
final class AskRateNoListener implements DialogInterface.OnClickListener {

	final RateDialogRunnable owner;

	AskRateNoListener(RateDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		RateDialogManager.rateDialog = null;
		PreferenceStore.setBoolean("RAHS", true);
		iXActivity.AnalyticsTrack("AskRate", "R", "N");
		dialog.dismiss();
	}
}
