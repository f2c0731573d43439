/*
 * Caches the app's settings from the private "iX" shared preferences in static fields and pushes
 * many of them to the activity through numbered notifyIap calls. The constructor must run first:
 * it binds the preferences, loads everything and registers for change callbacks. Until then the
 * getters return 0, false or an empty string and the setters write nothing. Each setter opens an
 * editor, writes one value and commits at once. The cached fields change only in reloadSettings,
 * which runs when settingsStale is set, either by setOption or by changes made outside these
 * setters.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.InputDevice;

import com.jalmelia.ix.iXActivity;

import java.util.Random;
import java.util.UUID;

public final class PreferenceStore implements SharedPreferences.OnSharedPreferenceChangeListener{
	private static SharedPreferences prefs = null;
	private static SharedPreferences.Editor editor = null;
	/**
	 * True only while a setter holds the open editor; onSharedPreferenceChanged checks it to skip
	 * reloading for writes made here.
	 */
	private static boolean editing = false;
	private static boolean audioMute = false;
	private static boolean audioMuteOnNoHeadphones = false;
	private static boolean audioAllowInSilent = false;
	private static boolean analyticsNoBasic = false;
	private static boolean analyticsNoAdvanced = false;
	private static boolean backupRestoreDisable = false;
	private static boolean iapDisable = false;
	private static boolean licenseOnlyWhenExpired = false;
	private static String surfaceOrientation = "";
	private static boolean surfacePillarbox = false;
	private static boolean deviceNoLowProfileMode = false;
	private static int deviceFormFactor = 0;
	private static int deviceClass = 0;
	private static boolean controllerFakeDPad = false;
	private static boolean controllerFakeTriggers = false;
	private static boolean controllerFakeStick2 = false;
	private static int controllerMap = 0;
	private static int graphicsMaxFPS = 0;
	private static boolean deviceCPUAggressive = false;
	/**
	 * Accepted range is 250 to 2000; reloadSettings falls back to 1000 outside it, including when
	 * the key is missing and parses to 0.
	 */
	private static int graphicsDPIScale = 1000;
	private static boolean graphicsDisableHD = false;
	private static boolean graphicsNoAlphaMask = false;
	private static boolean graphicsOptimiseAlpha = false;
	private static boolean graphicsRequest565 = false;
	private static boolean graphicsLogFPS = false;
	private static String juid = null;
	/**
	 * 1024 marks a value not yet chosen: Random.nextInt(1024) yields 0 to 1023, so once a value is
	 * stored it never matches again and is never regenerated.
	 */
	private static int jri = 1024;
	/**
	 * Starts true so that the constructor's first reloadSettings call actually loads.
	 */
	private static boolean settingsStale = true;
	private static long statsRC = 0L;

	public PreferenceStore(){
		// prefs must be assigned before reloadSettings, which reads it without a null check.
		prefs = iXActivity.m_Activity.getSharedPreferences("iX", Context.MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(this);
		reloadSettings();
		statsRC = getLong("StatsRC");
		iXActivity.notifyIap(3, deviceFormFactor);
		iXActivity.notifyIap(6, graphicsDisableHD ? 1 : 0);
	}

	/**
	 * Returns 1 whether or not anything was written; with no preferences yet, beginEdit fails,
	 * editor stays null and the call writes nothing.
	 */
	public static int setInt(String key, int value){
		// beginEdit reports whether this call opened the editor, so only the call that opened it
		// commits; a call made while an edit is already open only adds to that editor.
		boolean startEdit = beginEdit();
		if (editor != null){
			editor.putInt(key, value);
		}

		if (startEdit){
			commitEdit();
		}

		return 1;
	}

	static int setLong(String key, long value){
		boolean startEdit = beginEdit();
		if (editor != null){
			editor.putLong(key, value);
		}

		if (startEdit){
			commitEdit();
		}

		return 1;
	}

	private static int setString(String key, String value){
		boolean startEdit = beginEdit();
		if (editor != null){
			editor.putString(key, value);
		}

		if (startEdit){
			commitEdit();
		}

		return 1;
	}

	public static int setBoolean(String key, boolean value){
		boolean startEdit = beginEdit();
		if (editor != null){
			editor.putBoolean(key, value);
		}

		if (startEdit){
			commitEdit();
		}

		return 1;
	}

	/**
	 * Read, add one, write back: a key never stored yields 1 on the first call. The cached statsRC
	 * is kept in step so getStatsRC matches without a reread.
	 */
	static long incrementCounter(String key){
		long value = getLong(key);
		value++;
		setLong(key, value);
		if (key.equals("StatsRC")){
			statsRC = value;
		}

		return value;
	}

	/**
	 * Run after the constructor: the UUID and JRI checks depend on values reloadSettings has read,
	 * and with no preferences the new ids are kept only in memory.
	 */
	public static void initInstallIds(){
		if (TextUtils.isEmpty(juid)){
			juid = UUID.randomUUID().toString();
			setString("JUID", juid);
		}

		if (jri == 1024){
			jri = new Random().nextInt(1024);
			setInt("JRI", jri);
		}

		// FirstInstall keeps its first recorded time; getInstallAgeMillis measures from it.
		if (getLong("FirstInstall") == 0L){
			setLong("FirstInstall", System.currentTimeMillis());
		}

		// CohortManager.load bumps the run counters, so each call here counts as another run.
		CohortManager.load();
	}

	/**
	 * Only option 1 is stored, but every option forces a full reload. The explicit reload is
	 * needed because the setter commits while editing is set, so the change callback skips it.
	 */
	public static void setOption(int option, int value){
		if (option == 1){
			setBoolean("SurfacePillarbox", value != 0);
		}

		settingsStale = true;
		reloadSettings();
	}

	public static long getLong(String key){
		return prefs != null ? prefs.getLong(key, 0L) : 0L;
	}

	public static void invalidate(){
		settingsStale = true;
	}

	public static int getInt(String key){
		return prefs != null ? prefs.getInt(key, 0) : 0;
	}

	public static boolean isAudioMuted(){
		return audioMute;
	}

	/**
	 * Returns the value from before the increment: a missing key gives 0 and stores 1.
	 */
	static int getAndIncrementInt(String key){
		int result = 0;
		if (prefs != null){
			result = prefs.getInt(key, 0);
			setInt(key, result + 1);
		}
		return result;
	}

	public static boolean isAudioMuteOnNoHeadphones(){
		return audioMuteOnNoHeadphones;
	}

	public static boolean isAudioAllowInSilent(){
		return audioAllowInSilent;
	}

	public static boolean getBoolean(String key){
		return prefs != null && prefs.getBoolean(key, false);
	}

	private static String getString(String key){
		return prefs != null ? prefs.getString(key, "") : "";
	}

	public static boolean isDeviceNoLowProfileMode(){
		return deviceNoLowProfileMode;
	}

	/**
	 * These numbers are kept as strings; an empty or non-numeric value yields 0.
	 */
	private static int getParsedInt(String key){
		int result = 0;
		if (prefs != null){
			String text = prefs.getString(key, "");
			try{
				result = Integer.parseInt(text);
			}
			catch (NumberFormatException e){
			}

		}

		return result;
	}

	public static boolean isAnalyticsBasicDisabled(){
		return analyticsNoBasic || NetworkUtils.isMeteredNetwork();
	}

	/**
	 * Turning off basic analytics, or being on a metered network, also turns off advanced
	 * analytics.
	 */
	public static boolean isAnalyticsAdvancedDisabled(){
		return analyticsNoAdvanced || analyticsNoBasic || NetworkUtils.isMeteredNetwork();
	}

	public static boolean isBackupRestoreDisabled(){
		return backupRestoreDisable;
	}

	public static String getSurfaceOrientation(){
		return surfaceOrientation;
	}

	public static long getStatsRC(){
		return statsRC;
	}

	public static String getJuid(){
		return juid;
	}

	public static int getJri(){
		return jri;
	}

	public static long getInstallAgeMillis(){
		long firstInstall = getLong("FirstInstall");
		// A clock earlier than FirstInstall gives 0 rather than a negative age.
		if (System.currentTimeMillis() > firstInstall){
			return System.currentTimeMillis() - firstInstall;
		}
		else{
			return 0L;
		}
	}

	public static String getInstaller(){
		// A missing key reads as an empty string, and that empty string is what gets returned.
		String installer = getString("Installer");
		if (installer == null){
			installer = "NULL";
		}

		return installer;
	}

	public static String getInstallerPackage(){
		String installer = null;

		try{
			String packageName = iXActivity.m_Activity.getPackageName();
			// A null result or any exception from the package manager becomes the text "NULL".
			installer = iXActivity.m_Activity.getPackageManager().getInstallerPackageName(packageName);
		}
		catch (Exception e){
		}

		if (installer == null){
			installer = "NULL";
		}

		return installer;
	}

	public static String getCurrencyName(){
		String ret = getString("CurrencyName");
		// Missing or empty names fall back to "currency".
		if (ret == null || ret.equals("")){
			ret = "currency";
		}

		return ret;
	}

    /**
     * Picks a controller mapping number for the connected controller. It tries, in order, a
     * joystick and then a gamepad by device name, then the default input method, then the last
     * stored map. Any exception returns 0.
     */
    private static int detectControllerMap(){
        int cmap = 0;
        try{
            String cname = null;
            // These flags are set true whenever detection runs, overriding the stored values
            // reloadSettings read just before; the notifyIap calls that follow send the true
            // values.
            controllerFakeDPad = true;
            controllerFakeTriggers = true;
            controllerFakeStick2 = true;

            if (Build.VERSION.SDK_INT >= 12){
                InputDevice device = InputDeviceFinder.findDeviceWithSources(InputDevice.SOURCE_JOYSTICK);
                if (device != null){
                    Log.i("iX", "Found joystick: " + device.getName());
                    cname = device.getName();
                }
                else{
                    device = InputDeviceFinder.findDeviceWithSources(InputDevice.SOURCE_GAMEPAD);
                    if (device != null){
                        Log.i("iX", "Found Gamepad: " + device.getName());
                        cname = device.getName();
                    }
                }
            }

            // Name checks run top to bottom and the first match wins; any name containing " HID"
            // takes that branch. An unrecognised name keeps 0, and that 0 is still saved as the
            // last map.
            if (cname != null){
                if (cname.equals("Microsoft X-Box 360 pad")){
                    cmap = 1;
                }
                else if (cname.equals("Sony Playstation(R)3 Controller")){
                    cmap = 2;
                }
                else if (cname.equals("Logitech Logitech Dual Action")){
                    cmap = 5;
                }
                else if (cname.equals("Generic X-Box pad")){
                    cmap = 6;
                }
                else if (cname.equals("Gametel")){
                    cmap = 9;
                }
                else if (cname.contains("NYKO PLAYPAD")){
                    cmap = 10;
                }
                else if (cname.equals("Broadcom Bluetooth HID") || cname.contains(" HID")){
                    cmap = 11;
                }
                else if (cname.contains("GameStick")){
                    cmap = 12;
                }
                else if (cname.contains("nvidia_joypad")){
                    cmap = 13;
                }

                setString("ControllerMapLast", Integer.toString(cmap));
            }
            else {
                // No controller found: guess from the controller IME, else use the last known map
                String defaultIME = Settings.Secure.getString(iXActivity.m_Activity.getContentResolver(),
                        Settings.Secure.DEFAULT_INPUT_METHOD);
                if (defaultIME != null){
                    defaultIME = defaultIME.toLowerCase();
                    if (defaultIME.contains("bluezime")){
                        cmap = 3;
                    }
                    else if (defaultIME.contains("mogaime")){
                        cmap = 7;
                    }
                    else if (defaultIME.contains("axt9")){
                        cmap = 8;
                    }

                    // An input-method match is saved and returned at once; without one the last
                    // saved map is used, which parses to 0 if none was ever stored.
                    if (cmap > 0){
                        setString("ControllerMapLast", Integer.toString(cmap));
                        return cmap;
                    }

                }

                cmap = getParsedInt("ControllerMapLast");
            }

        }
        catch (Exception ex){
            cmap = 0;
        }

        return cmap;
    }

    private static void reloadSettings(){
        // Does nothing unless settingsStale is set, and clears it only after every value has been
        // sent.
        if (settingsStale){
            audioMute = prefs.getBoolean("AudioMute", false);
            audioMuteOnNoHeadphones = prefs.getBoolean("AudioMuteOnNoHeadphones", false);
            audioAllowInSilent = prefs.getBoolean("AudioAllowInSilent", false);
            analyticsNoBasic = prefs.getBoolean("AnalyticsNoBasic", false);
            analyticsNoAdvanced = prefs.getBoolean("AnalyticsNoAdvanced", false);
            backupRestoreDisable = prefs.getBoolean("BackupRestoreDisable", false);
            iapDisable = prefs.getBoolean("IAPDisable", false);
            licenseOnlyWhenExpired = prefs.getBoolean("LicenseOnlyWhenExpired", false);
            // Stored lowercased, so "Landscape" becomes "landscape".
            surfaceOrientation = prefs.getString("SurfaceOrientation", "").toLowerCase();
            surfacePillarbox = prefs.getBoolean("SurfacePillarbox", false);
            deviceNoLowProfileMode = prefs.getBoolean("DeviceNoLowProfileMode", false);
            deviceFormFactor = getParsedInt("DeviceFormFactor");
            graphicsMaxFPS = getParsedInt("GraphicsMaxFPS");
            deviceCPUAggressive = prefs.getBoolean("DeviceCPUAggressive", false);
            graphicsDisableHD = prefs.getBoolean("GraphicsDisableHD", false);
            graphicsNoAlphaMask = prefs.getBoolean("GraphicsNoAlphaMask", false);
            graphicsOptimiseAlpha = prefs.getBoolean("GraphicsOptimiseAlpha", false);
            graphicsRequest565 = prefs.getBoolean("GraphicsRequest565", false);
            graphicsLogFPS = prefs.getBoolean("GraphicsLogFPS", false);
            deviceClass = getParsedInt("DeviceClass");
            graphicsDPIScale = getParsedInt("GraphicsDPIScale");
            if (graphicsDPIScale < 250 || graphicsDPIScale > 2000){
                graphicsDPIScale = 1000;
            }

            controllerFakeDPad = prefs.getBoolean("ControllerFakeDPad", false);
            controllerFakeTriggers = prefs.getBoolean("ControllerFakeTriggers", false);
            controllerFakeStick2 = prefs.getBoolean("ControllerFakeStick2", false);
            controllerMap = getParsedInt("ControllerMap");
            juid = prefs.getString("JUID", "");
            // The current jri is passed as the default, so with no stored JRI the 1024 marker
            // survives for initInstallIds.
            jri = prefs.getInt("JRI", jri);
            // A quality level of 192 or more lifts the FPS cap to at least 40: a level of 248 with
            // GraphicsMaxFPS 30 gives 40, and an unset cap of 0 also becomes 40.
            if (CohortManager.computeQualityLevel() >= 192 && graphicsMaxFPS < 40){
                graphicsMaxFPS = 40;
            }

            // Applies only when no DeviceClass is stored: known models and device codes get a
            // class, and anything else stays 0.
            if (deviceClass == 0){
                String model = Build.MODEL.toLowerCase();
                if (model.equals("nexus 7")){
                    deviceClass = 5;
                }
                else if (model.equals("nexus 4")){
                    deviceClass = 5;
                }
                else if (model.equals("nexus 10")){
                    deviceClass = 5;
                }
                else if (model.startsWith("r800")){
                    deviceClass = 4;
                }
                else if (model.equals("lg-p920")){
                    deviceClass = 4;
                }
                else if (model.startsWith("gt-i910")){
                    deviceClass = 4;
                }
                else if (Build.DEVICE.startsWith("d2") || Build.DEVICE.startsWith("m0")){
                    deviceClass = 5;
                }
                else if (Build.DEVICE.startsWith("jflte") || Build.DEVICE.startsWith("jalte") || Build.DEVICE.startsWith("ja3g")){
                    deviceClass = 5;
                }
            }

            // A stored ControllerMap of 0 means detect, and detection also forces the three
            // controller fake flags on.
            if (controllerMap == 0){
                controllerMap = detectControllerMap();
            }

            // Every reload resends the full set of values to the activity after all the overrides
            // above are applied.
            iXActivity.notifyIap(9, deviceClass);
            iXActivity.notifyIap(1, surfacePillarbox ? 1 : 0);
            iXActivity.notifyIap(4, graphicsMaxFPS);
            iXActivity.notifyIap(5, deviceCPUAggressive ? 1 : 0);
            iXActivity.notifyIap(7, graphicsLogFPS ? 1 : 0);
            iXActivity.notifyIap(10, controllerFakeDPad ? 1 : 0);
            iXActivity.notifyIap(11, controllerFakeTriggers ? 1 : 0);
            iXActivity.notifyIap(12, controllerFakeStick2 ? 1 : 0);
            iXActivity.notifyIap(13, controllerMap);
            iXActivity.notifyIap(15, graphicsNoAlphaMask ? 1 : 0);
            iXActivity.notifyIap(16, graphicsOptimiseAlpha ? 1 : 0);
            iXActivity.notifyIap(17, graphicsDPIScale);
            iXActivity.notifyIap(18, graphicsRequest565 ? 1 : 0);
            settingsStale = false;
        }

    }

	/**
	 * Returns true only to the caller that opened a new editor; it returns false if one is already
	 * open or there are no preferences.
	 */
	private static boolean beginEdit(){
		boolean ret = false;
		if (!editing && prefs != null){
			editor = prefs.edit();
			editing = true;
			ret = true;
		}

		return ret;
	}

	private static void commitEdit(){
		// editing is cleared only after commit returns, so a change callback delivered during the
		// commit still sees it and skips the reload.
		if (editing){
			if (editor != null){
				editor.commit();
				editor = null;
			}

			editing = false;
		}

	}

	/**
	 * Changes made to the same preferences by other code mark the cache stale and reload it;
	 * writes through the setters above are skipped here.
	 */
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences preferences, String key){
		if (!editing){
			settingsStale = true;
			reloadSettings();
		}
	}
}
