/*
 * Shows an alert saying that the library named by iXActivity.getFailedLibraryName could not be
 * found. Before showing it, it logs the message and iXActivity.getLibraryError under the "iX" tag.
 * The dialog's only button, Ok, hands control to CorruptInstallOkListener, which dismisses the
 * dialog and finishes the held activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.util.Log;

import com.jalmelia.ix.iXActivity;

public final class CorruptInstallDialog implements Runnable {

	final iXActivity activity;
	
	public CorruptInstallDialog(iXActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {

		final String message = "A key part of this app (" + iXActivity.getFailedLibraryName() + ") cannot be found. Most commonly this is caused by an Android platform bug that Google are aware of.\n\nTo workaround this, there are a couple of options \ufffd you can try moving the game to and from your SD-card (from Settings, Applications) or you can uninstall the game and reinstall it from Google Play, though please be aware in that case you may lose your progress.\n\nAlternatively, this may be because the installation failed, was corrupted or there was insufficient storage space during installation.\n\nShould you still have this issue, please contact us at support@studio.example.";
		
		Log.i("iX", "Error: Corrupt Installation");
		Log.i("iX", message);
		Log.i("iX", "Exception is " + iXActivity.getLibraryError());
		
		// The builder is created on the held activity, and that same activity is the one the Ok
		// listener later finishes.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Not cancelable, so the back key cannot close the dialog and the Ok button has to be
		// pressed.
		builder.setCancelable(false);
	
		builder.setTitle("Error: Corrupt Installation");
		builder.setMessage(message);
		builder.setPositiveButton("Ok", new CorruptInstallOkListener(this));
		builder.create().show();
				
	}
}
