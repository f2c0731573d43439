/*
 * Ok-button handler for IncompletePurchaseDialog that only dismisses the dialog; the owner
 * reference is kept but never read.
 */
package unnamed;

import android.content.DialogInterface;

final class IncompletePurchaseOkListener implements DialogInterface.OnClickListener {

	final IncompletePurchaseDialog owner;

	IncompletePurchaseOkListener(IncompletePurchaseDialog owner) {
		this.owner = owner;
	}
	
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
    }
}
