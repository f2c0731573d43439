/*
 * Shows a blocking warning dialog over the main activity that tells the player to turn off the
 * developer option and restart.
 */
package unnamed;

import android.app.AlertDialog;

import com.jalmelia.ix.iXActivity;

public final class DontKeepActivitiesWarning implements Runnable{
	
	@Override
	public final void run(){
		AlertDialog.Builder builder = new AlertDialog.Builder(iXActivity.m_Activity);
		// Not cancelable, so back or an outside tap cannot dismiss it; the only exit is Ok, whose
		// listener finishes the activity.
		builder.setCancelable(false);
		builder.setTitle("Warning: Don't Keep Activities");
		builder.setMessage("You appear to have the 'Don't Keep Activities' option selected on your device (typically found under developer options)." + "\n\n" + "This option will prevent this game functioning correctly." + "\n\n" + "Please disable this option and start the game again.");
		builder.setPositiveButton("Ok", new DontKeepActivitiesOkListener(this));
		builder.create().show();
	}
}
