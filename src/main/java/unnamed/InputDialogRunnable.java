/*
 * Carries a title and a message so that iXActivity.m_Activity.showInputDialog can be called later,
 * by whichever thread runs this Runnable.
 */
package unnamed;

import com.jalmelia.ix.iXActivity;

public final class InputDialogRunnable implements Runnable {
	
	final String title;
	final String message;
	
	public InputDialogRunnable(String title, String message) {
		super();
		this.title = title;
		this.message = message;
	}
	
	@Override
	public final void run() { iXActivity.m_Activity.showInputDialog(title, message); }
}
