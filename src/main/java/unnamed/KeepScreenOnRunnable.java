/*
 * When run, adds FLAG_KEEP_SCREEN_ON to the window of iXActivity.m_Activity; being a Runnable, it
 * can be posted to the UI thread.
 */
package unnamed;

import android.view.WindowManager;

import com.jalmelia.ix.iXActivity;

/**
 * Keeps the screen on while the activity's window is shown.
 */
public final class KeepScreenOnRunnable implements Runnable {

	@Override
	public final void run() { iXActivity.m_Activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); }
}
