/*
 * Runnable that finishes the static iXActivity.m_Activity when run and holds no state of its own.
 */
package unnamed;

import com.jalmelia.ix.iXActivity;

public final class FinishActivityRunnable implements Runnable {
	
	@Override
	public final void run() { iXActivity.m_Activity.finish(); }
}
