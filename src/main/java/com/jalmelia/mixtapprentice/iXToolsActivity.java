/*
 * onCreate shows a single "Checking license..." item, builds a LicenseChecker and starts a check
 * with a ToolsLicenseCallback. That callback calls onLicenseCheckFinished from the checker's
 * thread, which moves to the UI thread and lets showSettings replace the placeholder with the full
 * settings. Check boxes default to false, number fields store their typed text, and the two lists
 * store the entry value rather than the label. Each screen owns its checker and destroys it in
 * onDestroy.
 */
package com.jalmelia.mixtapprentice;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.text.InputType;

import unnamed.LicenseChecker;
import unnamed.LicenseRequest;
import unnamed.LicenseStorage;
import unnamed.PreferenceStore;
import unnamed.ToolsLicenseCallback;

/**
 * The device, graphics and controller settings, kept in the "iX" preferences PreferenceStore reads.
 * The screen runs its own license check first and shows the settings once it has finished,
 * whatever the result.
 */
public final class iXToolsActivity extends PreferenceActivity
{
	// The same salt and public key iXActivity checks the license with
	private static final byte[] salt = new byte[]
		{
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
		};
	private static final String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgmOO5y1mhUpJliVI3yK2rnyJ9FLLO4fID7SQNHdKW4r7MvkcZPcX0JMM5kYLEvuYd3281pq/vkOWvaCut9meZAALqhM5pAJJC/+F+PmSPnO48RFYEQHHnTzgKDKWdSuang7AcYs0pYZBbhpjYQSu+P68bj6EEt0tLrWrfXK9jcflY27Lq+fjr/4swV7wwkI2Bbazc6KbjmKYwK1Szw1+VtXeEsOQdD3KWu6DsrMclxJiDJYa4hk/PzhFXXuc6c4WxO9hE4rSSSowTWjH6NcFbzPiyM7j3oheIxglyAmROvBaCluO81fCFZIKqPBoALS1CsMadiA7cqIPNJWJiPW02wIDAQAB";

	/**
	 * One per screen, made in onCreate and released in onDestroy.
	 */
	private LicenseChecker licenseChecker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Named before any screen is created, so every key below lives in the "iX" file.
		getPreferenceManager().setSharedPreferencesName("iX");
		PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
		// A plain Preference with no key, so nothing is stored for it.
		Preference checking = new Preference(this);
		checking.setTitle("Checking license...");
		root.addPreference(checking);
		// The placeholder stays until the check ends; showSettings swaps in a new root rather than
		// editing this one.
		setPreferenceScreen(root);

		// The same device id iXPreferencesActivity builds: ANDROID_ID followed by
		// PreferenceStore.getJuid().
		String anid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + PreferenceStore.getJuid();
		licenseChecker = new LicenseChecker(this,
				new LicenseStorage(this, new LicenseRequest(salt, getPackageName(), anid, String.valueOf(PreferenceStore.getJri()))),
				key);
		// onCreate returns with the placeholder showing; the settings appear only once the
		// callback reaches onLicenseCheckFinished.
		licenseChecker.checkLicense(new ToolsLicenseCallback(this));
	}

	@Override
	protected void onDestroy()
	{
		// Released with the screen; every onCreate builds a fresh checker.
		licenseChecker.destroy();
		super.onDestroy();
	}

	/**
	 * Shows the settings once the license check has finished (called from the checker's thread)
	 */
	public static void onLicenseCheckFinished(final iXToolsActivity activity)
	{
		// The preference screen is changed on the UI thread, hence the hop. The parameter is final
		// so the anonymous Runnable can use it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.showSettings();
			}
		});
	}

	private void showSettings()
	{
		// A fresh root replaces the placeholder, so the "Checking license..." item disappears.
		PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
		setPreferenceScreen(root);

		// Categories come from iXPreferencesActivity.addCategory, which attaches each one to root
		// before items are added.
		PreferenceCategory display = iXPreferencesActivity.addCategory(root, "Display");
		ListPreference orientation = new ListPreference(this);
		orientation.setKey("SurfaceOrientation");
		orientation.setTitle("Orientation");
		orientation.setEntries(new CharSequence[] { "Automatic", "Landscape", "Portrait" });
		// Values pair with labels by index, so "Automatic" stores an empty string, the same as the
		// default, and "Portrait" stores "portrait".
		orientation.setEntryValues(new CharSequence[] { "", "landscape", "portrait" });
		orientation.setDefaultValue("");
		display.addPreference(orientation);
		addCheckBox(display, "SurfacePillarbox", "Pillarbox", "Keep the game's aspect ratio with bars at the sides");
		addCheckBox(display, "DeviceNoLowProfileMode", "No low profile mode", "Keep the system bar fully visible");

		PreferenceCategory device = iXPreferencesActivity.addCategory(root, "Device");
		// Form factor and device class are number fields, stored as typed text.
		addNumber(device, "DeviceFormFactor", "Form factor", "0 detects it");
		addNumber(device, "DeviceClass", "Device class", "0 detects it");
		addCheckBox(device, "DeviceCPUAggressive", "Aggressive CPU use", "Run the game as fast as the CPU allows");

		PreferenceCategory graphics = iXPreferencesActivity.addCategory(root, "Graphics");
		addNumber(graphics, "GraphicsMaxFPS", "Maximum frame rate", "0 for the default");
		addNumber(graphics, "GraphicsDPIScale", "DPI scale", "250 to 2000; 1000 is normal");
		addCheckBox(graphics, "GraphicsDisableHD", "Disable HD", "Use the standard definition graphics");
		addCheckBox(graphics, "GraphicsNoAlphaMask", "No alpha mask", "Draw without alpha masks");
		addCheckBox(graphics, "GraphicsOptimiseAlpha", "Optimise alpha", "Optimise drawing with alpha");
		addCheckBox(graphics, "GraphicsRequest565", "16-bit colour", "Request a 565 colour surface");
		addCheckBox(graphics, "GraphicsLogFPS", "Log frame rate", "Write the frame rate to the log");

		PreferenceCategory controller = iXPreferencesActivity.addCategory(root, "Controller");
		ListPreference map = new ListPreference(this);
		map.setKey("ControllerMap");
		map.setTitle("Controller map");
		map.setEntries(new CharSequence[] { "Automatic", "Microsoft X-Box 360 pad", "Sony Playstation(R)3 Controller", "BlueZ IME", "Logitech Dual Action", "Generic X-Box pad", "MOGA IME", "AXT9 IME", "Gametel", "NYKO PLAYPAD", "Bluetooth HID", "GameStick", "NVIDIA joypad" });
		// Both arrays have 13 entries and pair by index. Values skip "4", so "Logitech Dual
		// Action" stores "5" and "NVIDIA joypad" stores "13".
		map.setEntryValues(new CharSequence[] { "0", "1", "2", "3", "5", "6", "7", "8", "9", "10", "11", "12", "13" });
		// "0" is the value of the "Automatic" entry.
		map.setDefaultValue("0");
		controller.addPreference(map);
		addCheckBox(controller, "ControllerFakeDPad", "Fake D-pad", "Drive the D-pad from the stick");
		addCheckBox(controller, "ControllerFakeTriggers", "Fake triggers", "Drive the triggers from buttons");
		addCheckBox(controller, "ControllerFakeStick2", "Fake second stick", "Drive the second stick from buttons");
	}

	/**
	 * Plain CheckBoxPreference, unlike iXPreferencesActivity's multi-line boxes; the false default
	 * makes an unset key read as unchecked.
	 */
	private void addCheckBox(PreferenceCategory category, String key, String title, String summary)
	{
		CheckBoxPreference box = new CheckBoxPreference(this);
		box.setKey(key);
		box.setTitle(title);
		box.setSummary(summary);
		box.setDefaultValue(false);
		category.addPreference(box);
	}

	private void addNumber(PreferenceCategory category, String key, String title, String summary)
	{
		// EditTextPreference saves the text as a string, not an int. With no default set, the key
		// stays absent until the user saves a value.
		EditTextPreference number = new EditTextPreference(this);
		number.setKey(key);
		number.setTitle(title);
		number.setSummary(summary);
		// The number class limits the keyboard and input to digits; it does not check any range.
		number.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		category.addPreference(number);
	}
}
