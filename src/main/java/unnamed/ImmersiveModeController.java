/*
 * Builds one flag set and applies it with setSystemUiVisibility. Each call replaces the view's
 * previous flags rather than adding to them.
 */
package unnamed;

import android.os.Build;
import android.view.View;

/**
 * Hides the system bars over the game's view (API 11+).
 */
public final class ImmersiveModeController {

	/**
	 * Makes the view full screen: immersive sticky on API 19+, plus low profile unless the
	 * DeviceNoLowProfileMode setting forbids it
	 * @param view the content view
	 */
	public final void enableImmersive(View view) {
		int flags = 0;

		if (!PreferenceStore.isDeviceNoLowProfileMode())
			flags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;

		// Below API 19 only the low profile bit can be set. When DeviceNoLowProfileMode is also
		// on, the flags stay 0 and the bars show normally.
		if (Build.VERSION.SDK_INT >= 19)
			flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

		view.setSystemUiVisibility(flags);
	}
}
