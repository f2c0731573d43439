/*
 * Handles the later button of the rate prompt: clears the shared RateDialogManager.rateDialog,
 * tracks the "L" answer and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.jalmelia.ix.iXActivity;

// "Maybe Later": RAHS stays unset, so a later run asks again.
final class AskRateLaterListener implements DialogInterface.OnClickListener {

	final RateDialogRunnable owner;

	AskRateLaterListener(RateDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		RateDialogManager.rateDialog = null;
		iXActivity.AnalyticsTrack("AskRate", "R", "L");
		dialog.dismiss();
	}
}
