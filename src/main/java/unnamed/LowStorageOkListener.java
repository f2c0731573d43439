/*
 * Ok-button handler for LowStorageDialog that only dismisses the dialog; the owner is not read.
 */
package unnamed;

import android.content.DialogInterface;

final class LowStorageOkListener implements DialogInterface.OnClickListener {

	final LowStorageDialog owner;

	LowStorageOkListener(LowStorageDialog owner) {
		this.owner = owner;
	}
	
	@Override
    public final void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
    }
}
