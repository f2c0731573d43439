/*
 * Shows a non-cancelable notice that an in-app purchase may be unfinished and asks the user to
 * select the item again. Its Ok button only dismisses the notice.
 */
package unnamed;

import android.app.AlertDialog;

import com.jalmelia.ix.iXActivity;

public final class IncompletePurchaseDialog implements Runnable {

	final iXActivity activity;

	public IncompletePurchaseDialog(iXActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public final void run() {
		// Set up an alert dialog about a possibly incomplete purchase
		AlertDialog.Builder builder = new AlertDialog.Builder(iXActivity.m_Activity);
		// The builder uses the static iXActivity.m_Activity, not the held activity field. Because
		// the dialog is not cancelable, Ok is the way out.
		builder.setCancelable(false);
		builder.setTitle("Incomplete In-App Purchase?");
		builder.setMessage("We have detected that there may be an incomplete in-app purchase. If you were in the process of making a purchase and the game has restarted from the beginning, please simply go to the item you were purchasing and select it again to complete the purchase.");
		builder.setPositiveButton("Ok", new IncompletePurchaseOkListener(this));
		builder.create().show();
	}	
}
