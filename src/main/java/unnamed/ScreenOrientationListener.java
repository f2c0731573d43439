/*
 * Feeds orientation readings through iXActivity's static state. Each reading becomes a direction
 * and a display rotation. setNativeOrientation runs only when the direction or the rotation
 * changed, or while an orientation is pending, and that pending flag is then cleared.
 */
package unnamed;

import android.view.OrientationEventListener;

import com.jalmelia.ix.iXActivity;

/**
 * Turns the device's tilt in degrees into the engine's orientation and passes changes on. Nothing
 * is passed while auto-rotate is off in the system settings. While an orientation is pending (after
 * start-up), the first reading is passed on even if unchanged.
 */
public final class ScreenOrientationListener extends OrientationEventListener {

	final iXActivity activity;
	/**
	 * The last direction passed on; -1 until the first one.
	 */
	private int lastDirection = -1;

	public ScreenOrientationListener(iXActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public final void onOrientationChanged(int degrees) {
		if ((degrees == ORIENTATION_UNKNOWN) || iXActivity.isAutoRotateOff())
			return;

		int direction = iXActivity.getRotatedDirection(degrees);
		int rotation = iXActivity.getRotation();

		// The display may have turned as well (API 8+ only, where StorageUtils exists).
		if (iXActivity.getStorageUtils() != null)
			rotation = StorageUtils.getCorrectedRotation(activity.getWindowManager().getDefaultDisplay());

		// The rotation is compared with the stored value before setRotation replaces it, so a
		// display turn is passed on even when the direction stays the same.
		if ((direction != lastDirection) || (rotation != iXActivity.getRotation()) || iXActivity.isOrientationPending()) {
			lastDirection = direction;
			iXActivity.clearOrientationPending();
			iXActivity.setLastOrientation(degrees);
			iXActivity.setRotation(rotation);
			iXActivity.setNativeOrientation(direction, iXActivity.landscapeMode, rotation);
		}
	}
}
