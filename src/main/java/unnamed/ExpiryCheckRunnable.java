/*
 * One object is both the Runnable that builds the dialog and its button listener, so it carries
 * the activity from posting to closing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalmelia.ix.iXActivity;

/**
 * Shows the non-cancelable notice that this version has expired. Its Ok finishes the activity.
 * Dialogs must be shown from the UI thread.
 */
public final class ExpiryCheckRunnable implements Runnable, DialogInterface.OnClickListener {

	final iXActivity activity;

	public ExpiryCheckRunnable(iXActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Only the Ok button closes it.
		builder.setCancelable(false);
		builder.setTitle("Version Expired");
		builder.setMessage("This version of the game has expired. Please install the latest version from the store to keep playing.");
		builder.setPositiveButton("Ok", this);
		builder.create().show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog closes first and the activity finishes after it, so the dialog is gone before
		// its window is.
		dialog.dismiss();
		activity.finish();
	}
}
