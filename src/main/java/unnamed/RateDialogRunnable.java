/*
 * Builds a non-cancelable dialog asking the user to rate the game, shows it, and stores it in the
 * static RateDialogManager.rateDialog. Its content is a scroll view holding a vertical layout with
 * two centred text views. Yes, Maybe Later and No each go to their own listener. Any exception
 * while building or showing is swallowed, so a failed prompt ends without notice.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

// Shows the dialog asking the user to rate the game
final class RateDialogRunnable implements Runnable {
	
	final Activity activity;

	RateDialogRunnable(Activity activity) { super(); this.activity = activity; }

	@Override
	public final void run() {
		
		try {
		
			// Create the text that is to be shown in the dialog box prompting the user to rate the game
			ScrollView sv = new ScrollView(activity);
			// Fill-viewport stretches the inner layout to the scroll view's height.
			sv.setFillViewport(true);
		
			LinearLayout l = new LinearLayout(activity);
			l.setOrientation(LinearLayout.VERTICAL);
			l.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			l.setGravity(Gravity.CENTER_HORIZONTAL);
					
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// One LayoutParams with 12 px side margins and 4 px top and bottom margins is shared
			// by both text views.
			p.setMargins(12, 4, 12, 4);
			
			TextView promptText = new TextView(activity); 
			// The trailing newline leaves a blank line before the thank-you text.
			promptText.setText("If you're enjoying this game and haven't already done so, would you mind rating the game in Google Play?\n");
			promptText.setGravity(Gravity.CENTER_HORIZONTAL); 
			promptText.setLayoutParams(p); 
			l.addView(promptText);
			
			TextView promptTextB = new TextView(activity); 
			promptTextB.setText("Many thanks for your support!");
			promptTextB.setGravity(Gravity.CENTER_HORIZONTAL); 
			promptTextB.setLayoutParams(p); 
			l.addView(promptTextB);
			
			// Construct the alert dialog box
			AlertDialog.Builder b = new AlertDialog.Builder(activity);
			b.setCancelable(false);
			b.setTitle("Would you rate this game?");
			b.setCancelable(false);
			// The text layout goes into the scroll view, which becomes the dialog's custom view.
			sv.addView(l);
			b.setView(sv);
			b.setPositiveButton("Yes", new RateYesListener(this));
			b.setNeutralButton("Maybe Later", new AskRateLaterListener(this));
			b.setNegativeButton("No, thanks", new AskRateNoListener(this));
			// Kept in a static field so other code can reach the open dialog; RateYesListener sets
			// it back to null.
			RateDialogManager.rateDialog = b.create();
			RateDialogManager.rateDialog.show();
		
		} catch (Exception ex) { }
	}
}
