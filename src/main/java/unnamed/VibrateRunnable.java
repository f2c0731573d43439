/*
 * Looks up the vibrator service on every run. When no vibrator is returned, the request is
 * dropped.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

import com.jalmelia.ix.iXActivity;

/**
 * Vibrates the device for the given number of milliseconds.
 */
public final class VibrateRunnable implements Runnable {

	final int millis;

	public VibrateRunnable(int millis) {
		this.millis = millis;
	}

	@Override
	public final void run() {
		Vibrator vibrator = (Vibrator) iXActivity.m_Activity.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null)
			vibrator.vibrate(millis);
	}
}
