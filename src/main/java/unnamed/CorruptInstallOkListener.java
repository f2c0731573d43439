/*
 * Ok-button handler for CorruptInstallDialog: it dismisses the dialog first, then finishes the
 * activity held by the dialog that created it.
 */
package unnamed;

import android.content.DialogInterface;

final class CorruptInstallOkListener implements DialogInterface.OnClickListener {

	final CorruptInstallDialog owner;

	CorruptInstallOkListener(CorruptInstallDialog owner) {
		this.owner = owner;
	}
	
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.finish();
    }
}
