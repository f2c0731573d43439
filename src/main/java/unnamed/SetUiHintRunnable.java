/*
 * Turns iXActivity's landscapeMode, its orientation setting and the given hint into one requested
 * screen orientation for the static activity.
 */
package unnamed;

import android.content.pm.ActivityInfo;

import com.jalmelia.ix.iXActivity;

/**
 * Applies the engine's UI hint as the requested orientation. A zero hint pins the game's own
 * orientation (landscape or portrait as landscapeMode says). A non-zero hint lets the sensor turn
 * the screen within that orientation when the orientation setting allows it, else pins it too.
 */
public final class SetUiHintRunnable implements Runnable {

	final int hint;

	public SetUiHintRunnable(int hint) {
		this.hint = hint;
	}

	@Override
	public final void run() {
		boolean landscape = iXActivity.landscapeMode != 0;
		int requested;

		// For example, in portrait (landscapeMode 0) a hint of 1 with a non-zero setting requests
		// SENSOR_PORTRAIT, while a hint of 0 requests PORTRAIT, as GameServicesTest checks.
		if ((hint != 0) && (iXActivity.getOrientationSetting() != 0))
			requested = landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
		else
			requested = landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

		iXActivity.m_Activity.setRequestedOrientation(requested);
	}
}
