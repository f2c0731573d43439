/*
 * Walks InputDevice.getDeviceIds in order and returns the first device whose source mask covers
 * every requested bit.
 */
package unnamed;

import android.view.InputDevice;

/**
 * Finds attached input devices (API 9+).
 */
public final class InputDeviceFinder {

	/**
	 * Gets the first input device whose sources hold all the given bits
	 * @param sources InputDevice.SOURCE_* bits
	 * @return the device, or null if none has them
	 */
	public static InputDevice findDeviceWithSources(int sources) {
		for (int id : InputDevice.getDeviceIds()) {
			InputDevice device = InputDevice.getDevice(id);
			// A subset test: for SOURCE_GAMEPAD | SOURCE_DPAD a device needs both bits, and
			// passing 0 matches the first non-null device.
			if ((device != null) && ((device.getSources() & sources) == sources))
				return device;
		}
		return null;
	}
}
