/*
 * Clears FLAG_KEEP_SCREEN_ON on the static activity's window, undoing a keep-screen-on request.
 */
package unnamed;

import android.view.WindowManager;

import com.jalmelia.ix.iXActivity;

/**
 * Lets the screen turn off again.
 */
public final class UnKeepScreenOnRunnable implements Runnable {

	@Override
	public final void run() { iXActivity.m_Activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); }
}
