/*
 * Runnable whose run calls the static iXActivity.requestExit, keeping the activity passed to its
 * constructor.
 */
package unnamed;

import com.jalmelia.ix.iXActivity;

public final class ActivityInitRunnable implements  Runnable {
	
	final iXActivity activity;
	
	public ActivityInitRunnable(final iXActivity activity) { super(); this.activity = activity; }
	
	@Override
	public final void run() {
		iXActivity.requestExit();
	}
}
