/*
 * Builds and shows the prompt dialog when run, and is itself the listener for both buttons, so one
 * instance carries the activity from showing the dialog to handling the choice.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmelia.ix.iXActivity;

// Shows the Google +1 prompt. Its +1 button starts Play services' +1 screen for the game's store
// page, whose result (request 8762) reaches RateDialogManager.onPlusOneResult through iXActivity.
final class PlusOneDialogRunnable implements Runnable, DialogInterface.OnClickListener {

	final Activity activity;

	PlusOneDialogRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		LinearLayout l = new LinearLayout(activity);
		l.setOrientation(LinearLayout.VERTICAL);

		// The button image, loaded through the manager ImageManagerRunnable made
		RemoteImageView image = new RemoteImageView(activity);
		image.setImageManager(RateDialogManager.imageManager);
		// The image source is the app's own launcher icon, addressed as an android.resource Uri by
		// its resource id, at size 96.
		image.setSource(Uri.parse("android.resource://" + activity.getPackageName() + "/" + activity.getApplicationInfo().icon), 96);
		l.addView(image);

		TextView promptText = new TextView(activity);
		promptText.setText("If you're enjoying this game, would you +1 it on Google?");
		l.addView(promptText);

		AlertDialog.Builder b = new AlertDialog.Builder(activity);
		b.setTitle("Do you like this game?");
		b.setView(l);
		b.setPositiveButton("+1", this);
		b.setNegativeButton("No, thanks", this);
		b.create().show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Either button dismisses the dialog first; declining only records an analytics event.
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
			// Limiting the intent to the Play services package keeps the store link from being
			// handled by a browser.
			intent.setPackage("com.google.android.gms");
			activity.startActivityForResult(intent, 8762);
		} else {
			iXActivity.AnalyticsTrack("Google+1", "R", "N");
		}
	}
}
