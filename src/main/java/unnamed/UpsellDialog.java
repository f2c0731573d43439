/*
 * When run, builds and shows the trial's upsell alert, so it belongs on the activity's UI thread.
 * Each button gets its own listener, and both are given this object.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Offers the full version to a player of the trial. Either answer is counted and ends the trial
 * session, so the dialog cannot be cancelled.
 */
public final class UpsellDialog implements Runnable
{
	final Activity activity;

	public UpsellDialog(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// With no cancel path, only the Yes and No buttons can close the dialog.
		builder.setCancelable(false);
		builder.setTitle("Get the full version?");
		builder.setMessage("Thanks for playing the trial! Would you like to get the full version of the game and keep playing?");
		builder.setPositiveButton("Yes", new UpsellYesClickListener(this));
		builder.setNegativeButton("No", new UpsellNoClickListener(this));
		builder.create().show();
	}
}
