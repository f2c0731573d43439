package com.jalmelia.ix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.facebook.android.Facebook;
import com.flurry.android.FlurryAgent;
import com.jalmelia.mixtapprentice.iXInstallReceiver;
import com.jalmelia.ads.mX;

import java.io.FileDescriptor;
import java.util.Calendar;
import java.util.List;
import java.util.zip.CRC32;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import unnamed.LicenseRequest;
import unnamed.ExpiryCheckRunnable;
import unnamed.SetUiHintRunnable;
import unnamed.VibrateRunnable;
import unnamed.KeepScreenOnRunnable;
import unnamed.UnKeepScreenOnRunnable;
import unnamed.MusicLoadRunnable;
import unnamed.MusicPreparedListener;
import unnamed.MusicCompletionListener;
import unnamed.ScreenOrientationListener;
import unnamed.LicenseErrorDialog;
import unnamed.SoftInputToggler;
import unnamed.LicenseChecker;
import unnamed.IncompletePurchaseDialog;
import unnamed.InputDialogRunnable;
import unnamed.EditTextSubmitListener;
import unnamed.FacebookFeedRunnable;
import unnamed.FacebookLoginListener;
import unnamed.FacebookDismissListener;
import unnamed.LowStorageDialog;
import unnamed.ActivityInitRunnable;
import unnamed.CorruptInstallDialog;
import unnamed.FinishActivityRunnable;
import unnamed.LicenseCallback;
import unnamed.VolumeMuter;
import unnamed.RateDialogManager;
import unnamed.BillingManager;
import unnamed.NoLicenseHandler;
import unnamed.NoticeQueue;
import unnamed.ImmersiveModeController;
import unnamed.StorageUtils;
import unnamed.AssetLoader;
import unnamed.PreferenceStore;
import unnamed.CohortManager;
import unnamed.SurfaceState;
import unnamed.DontKeepActivitiesWarning;
import unnamed.AdListener;
import unnamed.LicenseStorage;

/**
 * Host activity for the native engine. Nearly all state is static, so native callbacks and helper
 * runnables can reach it without holding an instance. m_Activity is the live instance: onCreate
 * sets it and shutdown clears it. Most entry points use m_Activity without a null check, so they
 * may only be called between those two points.
 */
public class iXActivity extends Activity implements
		SensorEventListener, SurfaceHolder.Callback {
	
	public static boolean 							allowRotation = false;
	public static int 								landscapeMode = 0;
	private static boolean 							forcedLandscape = false;
	private static boolean 							forcedPortrait = false;
	private static boolean 							keepProcessAlive = false;
	private static SurfaceHolder 					surfaceHolder = null;
	private static int 								landscapeOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	private static int 								portraitOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	private static int 								fallbackOrientation = 1;
	private static String 							filesDir = null;
	private static String 							errorLog = "";
	private static SurfaceView 						surfaceView = null;
	private static View 							contentView = null;
	private static StorageUtils 					storageUtils = null;
	private static ImmersiveModeController 			immersiveController = null;
	protected static iXOnline	 					onlineService = null;
	private static SurfaceState 					surfaceState = null;
	private static iXActivity 						instance = null;
	private static PreferenceStore 					settings = null;
	private static VolumeMuter 						volumeMuter = null;
	private static EGL10 							egl = null;
	private static EGLDisplay  						eglDisplay = null;
	private static EGLSurface 						eglSurface = null;
	private static EGLConfig   						eglConfig = null;
	private static EGLContext  						eglContext = null;
	private static boolean 							renderReady = true;
	public static iXActivity                		m_Activity  	= null;
    private static Context                  		appContext      = null;
    private static AssetManager             		assets          = null;
    private static int                      		rotation        = 0;
    private static PowerManager             		powerManager    = null;
    private static CRC32                    		crc             = null;
    // Placeholder salt for the license request
    private static final byte[] 					salt = new byte[]
        {
        	0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
        };
    private static AdListener              			adListener = null;
    private static LicenseChecker		           				licenseChecker = null;
    private static NoLicenseHandler        			noLicenseHandler = null;
    private static RateDialogManager       			rateDialogManager = null;
    private static MediaPlayer						musicPlayer = null;
    private static MediaPlayer						previousMusicPlayer = null;
    private static AudioTrack[] 					soundBank = null;
    public 	static int      				m_BuildID 		= 6752;
    private static int								buffer[] = null;
    private static int                      		flags = 0;
    private static int                      		pendingCount = 2;
    private static int                      		pendingCounter = 1;
    private static String                   		deviceId = null;
    private static SensorManager            		sensorManager = null;
    private static boolean                  		analyticsStarted = false;                 
    private static boolean							initialized = false;
    private static boolean							exitRequested = false;
    private static boolean							use8888 = true;
    private static boolean                  		graphicsFlag = true;
    private static boolean							isTablet = false;
    private static boolean							isNexus7 = false;
    private static int								screenWidth = 320;
    private static int								screenHeight = 480;
    private static float							xdpi = 163.0f;
    private static float							ydpi = 163.0f;
    private static boolean							soundDisabled = false;
    private static OrientationEventListener     	orientationListener = null;
    private static boolean							autoRotateOff = false;
    private static Calendar 						calendar = null;
    private static int								lastOrientationDegrees = 0;
    private static int								mode = 1;
    private static int                      		topOffset = 0;
    private static String         					versionName = null;
    private static int                      		versionCode = 0;
    private static boolean							textInputMode = false;
    private static boolean							orientationPending = false;
    private static boolean  						nativeLoadFailed = false;
    private static String   						libraryName = null;
    private static String   						libraryError = null;
    private static WindowManager					windowManager = null;
    private static boolean 							hasWindowFocus = true;
    private static long								lastKeyTime = 0;
    private static AlertDialog						alertDialog = null;
    private static boolean                  		musicResumeNeeded = false;
    private static boolean                  		paused = false;
    private static long                     		pauseTime = 0;
    static boolean									touchInTopOffset = false;
    static long										lastTouchTime = 0;
    private static boolean                  		backKeyDown = false;
    private static boolean                  		surfaceRecreating = false;
    private static boolean							quitting = false;
    static int                      				orientationSetting = 0;
    private static boolean                  		initDone = false;
    private static boolean                  		musicLooping = false;
    private static boolean                  		musicLoopEnabled = true;
    private static boolean                  		musicLoading = false;
    private static boolean                  		musicCacheEnabled = false;
    private static String							musicName = null;
    private static String							previousMusicName = null;
    private static float							musicVolume = 1.0f;
    private static boolean							soundLoaded = false;
    private static boolean							orientationEnabled = false;
    private static boolean                  		accelerometerChecked = false;
    private static boolean                  		accelerometerSupported = false;
    private static int								accelerometerInterval = 16;
    public static boolean							licenseDialogShowing = false;
    public static String							pendingMessage = null;
    public static boolean							licenseDialogResult = false;
    private static boolean                  		accelerometerRegistered = false;
    static long										sensorTime = 0;
    private static String                   		analyticsApiKey = null;
    private static boolean                  		facebookPending = false;
    private static boolean							actionPending = false;
    private static Runnable 						onOkRunnable = null;
    private static Runnable 						onCancelRunnable = null;
    private static boolean                  		stereo3DEnabled = false;
    private static boolean                  		stereo3DAvailable = false;
    public 	static Facebook               			facebook = null;	
    static String									facebookAppId = null;
    static String									facebookAppSecret = null;
    public static boolean                  			facebookBusy = false;
    static boolean 									surfaceNeedsRecreate = false;
    private static BillingManager	 				adHelper = null;
    
    /**
     * Loads needed native libraries 
     */
    static 
    {
    	// Loaded in this order. Failures are recorded instead of thrown, and onCreate then shows
    	// the corrupt-install dialog. If both loads fail, the second name and error overwrite the
    	// first.
    	loadNativeLibrary("OpenAL");
    	loadNativeLibrary("MixtApprentice");
   	}

    
    
	/**
	 * Updates the counter of pending operations
	 * 
	 * @return the count before decrementing
	 */
	public static int decrementPendingCount()
	{
		// Post-decrement: the caller gets the value before the change. For example, a count of 2
		// returns 2 and leaves 1. There is no lower bound, so repeated calls go negative.
		return pendingCount--;
	}
	
	/**
	 * Gets whether the Accelerometer is supported
	 * 
	 * @return accelerometerIsSupported
	 */
	public static boolean AccelerometerIsSupported()
	{
		try
		{
			// The answer is cached only once sensorManager exists. Calls before onCreate return
			// false and cache nothing.
			if (!accelerometerChecked && (sensorManager != null))
			{
				accelerometerSupported = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0;
				accelerometerChecked = true;
			}
		}
		catch (Exception e) {}
		
		return accelerometerSupported;
	}
	
	/**
	 * Sets the update interval of the Acclerometer
	 * 
	 * @param updateInterval
	 */
	public static void AccelerometerSetUpdateInterval(int updateInterval)
	{
		accelerometerInterval = updateInterval;
	}
	
	/**
	 * Starts the Accelerometer
	 * 
	 * @param updateInterval
	 */
	public static void AccelerometerStart(int updateInterval)
	{
		try
		{
			List<Sensor> sensors;
			
			accelerometerInterval =  updateInterval;
			
			if (sensorManager == null)
				return;
			
			sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
			
			if (sensors.size() > 0)
			{
				// The listener always uses SENSOR_DELAY_FASTEST. updateInterval is only stored,
				// and resume passes it back in.
				accelerometerRegistered = sensorManager.registerListener(m_Activity,
											sensors.get(0), SensorManager.SENSOR_DELAY_FASTEST);
			}
		}
		catch (Exception e) {}
	}
	
	/**
	 * Stops the Accelerometer
	 */
	public static void AccelerometerStop()
	{
		try
		{
			if (accelerometerRegistered)
			{
				if (sensorManager != null)
					sensorManager.unregisterListener(m_Activity);
				
				accelerometerRegistered = false;
			}
		}
		catch (Exception e) {}
	}
	
	/**
	 * Ends Analytics Session
	 */
	public static void AnalyticsEndSession()
	{
		if (analyticsStarted && !PreferenceStore.isAnalyticsBasicDisabled())
		{
			analyticsStarted = false;
			FlurryAgent.onEndSession(m_Activity);
		}
	}
	
	public static int AnalyticsGetUserCohort()
	{
		return CohortManager.computeQualityLevel();
	}
	
	/**
	 * Restarts Analytics Session
	 */
	public static void AnalyticsRestartSession()
	{
		if (!analyticsStarted && (analyticsApiKey != null) && (m_Activity != null) && !PreferenceStore.isAnalyticsBasicDisabled())
		{
			try
			{
				FlurryAgent.onStartSession(m_Activity, analyticsApiKey);
				analyticsStarted = true;
			}
			catch (Exception e) {}
		}
	}
	
	/**
	 * Starts Analytics Session
	 * 
	 * @param apiKey
	 */
	public static void AnalyticsStartSession(String apiKey)
	{
		// The key is stored even when basic analytics is disabled, so AnalyticsRestartSession can
		// use it later.
		analyticsApiKey = apiKey;
		
		// If basic is disabled, don't even start
		if (PreferenceStore.isAnalyticsBasicDisabled())
			return;
		
		AnalyticsRestartSession();
		
		if (analyticsStarted)
		{
			try
			{
				java.util.Map<String, String> flurryParams = new java.util.HashMap<String, String>();
				
				// Get the app name
				String appName = m_Activity.getPackageName();
				
				// Get the device id
				String deviceId = Settings.Secure.getString(m_Activity.getContentResolver(),
						Settings.Secure.ANDROID_ID);

				// Set app name param
				flurryParams.put("Name", appName );

				// Set flurry params
				if( deviceId != null )
					flurryParams.put( "DeviceID", deviceId );

				// Set hardware params
				flurryParams.put("Device", Build.DEVICE);
				flurryParams.put("Manufacturer", Build.MANUFACTURER);
				flurryParams.put("Model", Build.MODEL);
				flurryParams.put("Firmware", Build.VERSION.RELEASE);
				flurryParams.put("SDK", "" + Build.VERSION.SDK_INT);

				// Get the Display
				Display display = m_Activity.getWindowManager().getDefaultDisplay();

				// Get the metrics
				DisplayMetrics metrics = new DisplayMetrics();
				display.getMetrics(metrics);
				
				// Example: "480x800 (480x800) dpi=240.0x240.0 (240.0x240.0) PixelFormat=1
				// Use8888=true". The first dpi pair is the corrected value from onCreate and the
				// second is the raw metrics.
				String sizeString = "" + display.getWidth() + "x" + display.getHeight() +
						" (" + metrics.widthPixels + "x" + metrics.heightPixels + ")" +
						" dpi=" + xdpi + "x" + ydpi +
						" (" + metrics.xdpi + "x" + metrics.ydpi + ")" +
						" PixelFormat=" + display.getPixelFormat() + 
						" Use8888=" + use8888;

				// Set screen params
				flurryParams.put("Screen", sizeString);

				String installer = m_Activity.getPackageManager().getInstallerPackageName(
					m_Activity.getPackageName());

				if (installer != null)
					flurryParams.put("Installer", installer);

				// Send the onCreate
				FlurryAgent.logEvent("onCreate", flurryParams);

				// Send any errors that may have occurred during init
				if( !TextUtils.isEmpty( errorLog ))
				{
					// Set any errors in log
					flurryParams.put("Error", errorLog);

					// Log errors
					FlurryAgent.logEvent("InitErrors", flurryParams);

					// Clear error so we don't send again
					errorLog = null;
				}

				// Now log GL stats
				flurryParams = new java.util.HashMap<String, String>();

				//
				// Get the OpenGL specifics
				//
				GL10 gl = (GL10) eglContext.getGL();

				// Set give params
				flurryParams.put("Device", Build.DEVICE);
				flurryParams.put("Manufacturer", Build.MANUFACTURER);
				flurryParams.put("Model", Build.MODEL);
				flurryParams.put("Vendor", gl.glGetString(GL10.GL_VENDOR));
				flurryParams.put("Version", gl.glGetString(GL10.GL_VERSION));
				flurryParams.put("Renderer", gl.glGetString(GL10.GL_RENDERER));

				FlurryAgent.logEvent("GL", flurryParams);

			}	
			catch (Exception e) {
				FlurryAgent.onError("onCreateE", "Exception", e.getMessage());
			}

			try
			{
				SharedPreferences prefs  = m_Activity.getSharedPreferences("iX", Context.MODE_PRIVATE);
				int installPending = prefs.getInt("PendingMarketInstall", 0);
				
				// Upload the referrer
				if (installPending != 0)
				{
					java.util.Map<String, String> flurryParams = new java.util.HashMap<String, String>();
					String referrer = prefs.getString("Referrer", null);
					
					// Set the the installer
					if (referrer != null)
						flurryParams.put("Referrer", referrer);
					
					int firstInstallPending = prefs.getInt("IsFirstInstallPending", 0);
					flurryParams.put("FirstInstall", "" + firstInstallPending);

					if (firstInstallPending != 0)
					{
						String credit = prefs.getString("Credit", null);
						
						// Set any credit
						if (credit != null)
							flurryParams.put("Credit", credit);

					}
					
					// If we have any install info pass it as well
					String installInfo = prefs.getString("InstallInfo", null);
					if( installInfo != null )
						flurryParams.put( "InstallInfo", installInfo );

					// Get the device id
					String deviceId = Settings.Secure.getString(m_Activity.getContentResolver(),
							Settings.Secure.ANDROID_ID);

					// Set device id
					if( deviceId != null )
						flurryParams.put( "DeviceID", deviceId );

					String utm_source = null, utm_medium = null, utm_campaign = null;
					String utm_term = null, utm_content = null;
					
					if (referrer != null)
					{
						// Values come back lower-cased, and a key that is absent gives null.
						utm_source = extractUtmParam(referrer, "utm_source=");
						utm_medium = extractUtmParam(referrer, "utm_medium=");
						utm_campaign = extractUtmParam(referrer, "utm_campaign=");
						utm_term = extractUtmParam(referrer, "utm_term=");
						utm_content = extractUtmParam(referrer, "utm_content=");
						
						if (utm_source != null)
							flurryParams.put("utm_source", utm_source);
						if (utm_medium != null)
							flurryParams.put("utm_medium", utm_medium);
						if (utm_campaign != null)
							flurryParams.put("utm_campaign", utm_campaign);
						if (utm_term != null)
							flurryParams.put("utm_term", utm_term);
						if (utm_content != null)
							flurryParams.put("utm_content", utm_content);
					}
					
					// The pending flags are committed before the event is logged, so the install
					// is reported at most once even if logging throws.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("PendingMarketInstall", 0);
					editor.putInt("IsFirstInstallPending", 0);
					editor.commit();

					FlurryAgent.logEvent("MarketInstall", flurryParams);
				}
			}
			catch (Exception e)
			{
				FlurryAgent.onError("MIE", "Exception", e.getMessage());
			}
		}
	}
	
	/**
	 * Tracks an Analytics event tracking event
	 * 
	 * @param name
	 * @param key
	 * @param value
	 */
	public static void AnalyticsTrack(String name, String key, String value)
	{
		AnalyticsTrack2(name, key, value, null, null);
	}
	
	/**
	 * Tracks an Analytics event tracking event
	 * 
	 * @param name
	 */
	public static void AnalyticsTrack0(String name)
	{
		AnalyticsTrack2(name, null, null, null, null);
	}
	
	/**
	 * Tracks an Analytics event tracking event
	 * 
	 * @param name
	 * @param key0
	 * @param value0
	 * @param key1
	 * @param value1
	 */
	public static void AnalyticsTrack2(String name, String key0, String value0, String key1, String value1)
	{
		// Custom events need both basic and advanced analytics allowed. Diagnostics and errors
		// need only basic; timed events and page views need only advanced.
		if (!analyticsStarted || PreferenceStore.isAnalyticsBasicDisabled() || PreferenceStore.isAnalyticsAdvancedDisabled() )
			return;
		
		try
		{
			java.util.Map<String, String> params = new java.util.HashMap<String, String>();
			
			if (deviceId != null)
				params.put("DeviceID", deviceId);
			
			if ((key0 != null) && (value0 != null))
				params.put(key0, value0);
			
			if ((key1 != null) && (value1 != null))
				params.put(key1, value1);
			
			FlurryAgent.logEvent(name, params);
		}
		catch (Exception e) {}
	}
	
	/**
	 * Tracks an Analytics diagnostic tracking event
	 * 
	 * @param msg
	 * @param key0
	 * @param value0
	 * @param key1
	 * @param value1
	 */
	public static void AnalyticsTrackDiag(String msg, String key0, String value0, String key1, String value1)
	{
		if (!analyticsStarted || PreferenceStore.isAnalyticsBasicDisabled())
			return;
		
		try
		{
			java.util.Map<String, String> params = new java.util.HashMap<String, String>();
			
			if (deviceId != null)
				params.put("DeviceID", deviceId);
			
			if ((key0 != null) && (value0 != null))
				params.put(key0, value0);
			
			if ((key1 != null) && (value1 != null))
				params.put(key1, value1);
			
			// Add install info
			params.put( "TSFI", "" + PreferenceStore.getInstallAgeMillis());
			params.put( "I", "IPN=" + PreferenceStore.getInstaller() + " RIPN=" + PreferenceStore.getInstallerPackage() );
			
			FlurryAgent.logEvent(msg, params);
		}
		catch (Exception e) {}
	}
	
	/**
	 * Tracks an Analytics end timer event
	 * 
	 * @param key
	 */
	public static void AnalyticsTrackEndTimed(String key)
	{
		if (!analyticsStarted || PreferenceStore.isAnalyticsAdvancedDisabled() )
			return;
		
		try
		{
			FlurryAgent.endTimedEvent(key);
		}
		catch (Exception e) {}
	}

	/**
	 * Tracks an Analytics error
	 * 
	 * @param key
	 * @param desc
	 */
	public static void AnalyticsTrackError(String key, String desc)
	{
		if (!analyticsStarted || PreferenceStore.isAnalyticsBasicDisabled())
			return;
		
		try
		{
			FlurryAgent.onError(key, "Desc", desc);
		}
		catch (Exception e) {}
	}

	/**
	 * Tracks an Analytics page view 
	 */
	public static void AnalyticsTrackPageView()
	{
		if (!analyticsStarted || PreferenceStore.isAnalyticsAdvancedDisabled() )
			return;

		try
		{
			FlurryAgent.onPageView();
		}
		catch (Exception e) {}
	}

	/**
	 * Tracks an Analytics start timer event
	 * 
	 * @param key
	 */
	public static void AnalyticsTrackStartTimed(String key)
	{
		if (!analyticsStarted || PreferenceStore.isAnalyticsAdvancedDisabled() )
			return;

		try
		{
			java.util.Map<String, String> params = new java.util.HashMap<String, String>();
			
			if (deviceId != null)
				params.put("DeviceID", deviceId);

			FlurryAgent.logEvent(key, params, true);
		}
		catch (Exception e) {}
	}
	
	/**
	 * Resets the pending operations count
	 * 
	 * @return pendingCount
	 */
	public static int resetPendingCount()
	{
		return pendingCount = 0;
	}
	
	/**
	 * Gets the current count of pending operations
	 * 
	 * @return pendingCount
	 */
	public static int getPendingCount()
	{
		return pendingCount;
	}
	
	/**
	 * Shows the license dialog and waits for its result
	 * @return the result set by the dialog
	 */
	public static boolean awaitLicense()
	{
		return runAndWait();
	}
	
	/**
	 * Launch share dialog
	 */
	public static void DoShare( String msg, int mode )
	{
		try
		{
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			//Embed the message into the intent
			shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
			shareIntent.setType("text/plain");
			//start the Intent, calling the share dialog
			m_Activity.startActivity(Intent.createChooser(shareIntent, "Share using..."));
		}
		catch (Exception e) {}
	}

	/**
	 * Gets the current Analytics state
	 * @return analyticsStarted
	 */
	public static boolean isAnalyticsStarted()
	{
		return analyticsStarted;
	}
	
	/**
	 * Marks keep process alive
	 */
	public static boolean markKeepAlive()
	{
		return keepProcessAlive = true;
	}

	/**
	 * Shows iX Ok Dialog
	 * @param title
	 * @param message
	 */
	public static void F001(String title, String message )
	{
		Bundle bundle = new Bundle();
		bundle.putString("command", "okdialog" );
		bundle.putString("title", title );
		bundle.putString("message", message );

		launchOrientableActivity(bundle);
	}

	/**
	 * Launches the preferences screen
	 */
	public static void F002()
	{
		m_Activity.launchPreferences(false);
	}

	/**
	 * Shows Dialog To Launch URL
	 * @param title
	 * @param message
	 * @param url
	 */
	public static void F003(String title, String message, String url)
	{
		Bundle bundle = new Bundle();
		bundle.putString("command", "linkdialog" );
		bundle.putString("title", title );
		bundle.putString("message", message );
		bundle.putString("url", url);

		launchOrientableActivity(bundle);
	}

	
	/**
	 * Dismisses any active dialogs
	 */
	public static void F004()
	{
		// Sends the literal text "null" as the command, not a null value.
		Bundle bundle = new Bundle();
		bundle.putString("command", "null" );
		
		launchOrientableActivity(bundle);
	}
	
	/**
	 * Posts Caption to Facebook page
	 * @param postName
	 * @param postCaption
	 * @param postDescription
	 * @param postUrl
	 */
	public static void FBConnectPostFeed(String postName, String postCaption, String postDescription, String postUrl)
	{
		// If we are already doing something ignore request
		if( facebookBusy )
			return;

		AnalyticsTrack2("FBPostFeed", "Name", postName, "Caption", postCaption );
		
		// We are about to do something with facebook
		facebookBusy = true;

		try
		{
			// facebookBusy is set before posting and is not cleared here. Further posts are
			// dropped until something clears it.
			m_Activity.runOnUiThread(new FacebookFeedRunnable( postName, postCaption, postDescription, postUrl ));
		}
		catch (Exception e) {}
	}

	/**
	 * Registers facebook options
	 * @param id
	 * @param secret
	 */
	public static void FBConnectSetApp(String id, String secret)
	{
		facebookAppId = id;
		facebookAppSecret = secret;
	}

	/**
	 * Checks to see if Text Input is enabled
	 * 
	 * @return isTextInputEnabled
	 */
	public static boolean isTextInputEnabled()
	{
		return textInputMode;
	}
	
	/**
	 * Gets specified boolean setting
	 * @param key
	 * @return getBoolean
	 */
	public static boolean GetBoolSetting(String key)
	{
		return PreferenceStore.getBoolean(key);
	}
	
	/**
	 * Gets a directory path
	 * @param type
	 * @param id
	 * @return getPicturesDirectory
	 */
	public static String GetDir(int type, String id)
	{
		String retVal = null;
		
		// Stays null until onCreate creates storageUtils, which happens only on API 8 or later.
		if (storageUtils != null)
			retVal = storageUtils.getPicturesDirectory(type, id);
		
		return retVal;
	}

	/**
	 * Requests a string value on the UI thread
	 * @param key
	 * @param id
	 */
	public static void GetString(String key, String id)
	{
		m_Activity.runOnUiThread(new InputDialogRunnable(key,id));
	}

	/**
	 * Resumes audio and sensors
	 */
	private void resumeAudioAndSensors()
	{
		int i;
		
		// Does nothing unless pauseAll ran first. paused is cleared before anything else, so a
		// second resume or focus event does nothing.
		if (paused)
		{
			paused = false;
			
			try
			{
				if (!isFinishing())
				{
					if (initialized)
						__iX$__KTDm2HvOXKgLrOXDRt3HsA__();
				}
			}
			catch (Exception e) {}

			try
			{
				if (orientationEnabled && (orientationListener != null))
				{
					orientationListener.enable();
				}
			
				if (accelerometerRegistered)
					AccelerometerStart(accelerometerInterval);
				
				if ((musicPlayer != null) && musicResumeNeeded)
				{
					musicPlayer.start();
				}
				
				if (onlineService != null)
					iXOnline.resume();
			}
			catch (Exception e) {}
			
			// Cleared even when starting the player threw.
			musicResumeNeeded = false;
			// Only tracks left in the PAUSED state are restarted; stopped or finished ones stay
			// silent. The first exception ends the loop, so later channels are skipped.
			for (i = 0; i < 24; ++i) {
				try {
					if (soundBank[i] != null)
						if (soundBank[i].getPlayState() == AudioTrack.PLAYSTATE_PAUSED)
							soundBank[i].play();
				} catch (Exception e) {
					break;
				}
			}
		}
	}
    
    /**
     * Shuts down everything
     */
    private void shutdown() {
    	// Stops analytics, music, sounds and sensors and drops static references, then ends the
    	// process unless markKeepAlive was called. All the cleanup steps share one try block, so
    	// the first exception skips the rest, but the kill step still runs.
    	try	{
    		AnalyticsTrack0("Terminate");
    		AnalyticsEndSession();
    		if (musicPlayer != null) {
    			musicPlayer.stop();
    			musicPlayer.release();
    			musicPlayer = null;
    		}
    		if (storageUtils != null && !PreferenceStore.isBackupRestoreDisabled())
    			StorageUtils.notifyBackupChanged(appContext);
    		if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
    			setContentView(null);
    		}
    		surfaceView = null;
    		powerManager = null;
    		if (assets != null)
    			assets.close();
    		assets = null;
    		appContext = null;
    		m_Activity = null;
    		if (sensorManager != null) {
    			sensorManager.unregisterListener(this);
    			sensorManager = null;
    		}
    		for (int i = 0; i < 24; ++i) {
    			if (soundBank[i] != null) {
    				soundBank[i].stop();
    				soundBank[i].release();
    				soundBank[i] = null;
    			}
    		}	
    		if (textInputMode) {
    			InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    			mgr.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    		}
    	} catch (Exception e) {
    	}
    	try	{
    		int pid = android.os.Process.myPid();
    		// With keepProcessAlive unset, the process ends here.
    		if (!keepProcessAlive)
    			android.os.Process.killProcess(pid);
    	} catch (Exception e) {
    	}
    }
	
	/**
	 * Tracks a purchase request
	 */
	public static void IAPDoPurchase(String pid) 
	{
		AnalyticsTrack("IAPPurchase", "ID", pid);
	}
	
	
	/**
	 * Notifies native code of the IAP init state
	 * 
	 * @return always false
	 */
	public static boolean IAPIsSupported() {
		// Always reports unsupported, after sending type 0 to native code through both IAP calls.
		__iX$__LAFgXLsVf0Ybw7U92tFXtA__(0, null);
		__iX$__a4jg1GoSis8VvGwhDsxa7Q__(0, 0);
		return false;
	}
	
	/**
	 * Clears the purchase-in-progress flag and passes the IAP event to native code
	 */
	public static void IAPNotify(int type, String arg)
	{
		// IAPIP is cleared before native code runs. onCreate shows the incomplete-purchase dialog
		// on a later launch only if the flag is still set.
		PreferenceStore.setBoolean("IAPIP", false);
		__iX$__LAFgXLsVf0Ybw7U92tFXtA__(type, arg);
	}
	

	public static void InitEGL() {
		try {
			egl = (EGL10)EGLContext.getEGL();
			eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			int[] version = new int[2];
			egl.eglInitialize(eglDisplay, version);
			Log.i("iX", "EGL Version: " + egl.eglQueryString(eglDisplay, EGL10.EGL_VERSION));
			int[] num_config = new int[1];
			int[] attribs = new int[] {
				EGL10.EGL_CONFIG_CAVEAT, EGL10.EGL_NONE,
				EGL10.EGL_NONE
			};
			// The first call passes a null array only to learn the count. The second call fills an
			// array of exactly that size.
			egl.eglChooseConfig(eglDisplay, attribs, null, 0, num_config);
			int numConfigs = num_config[0];
			Log.i("iX", "There are " + numConfigs + " configs available");
			EGLConfig[] configs = new EGLConfig[numConfigs];
			egl.eglChooseConfig(eglDisplay, attribs, configs, numConfigs, num_config);
			eglConfig = chooseConfig(egl, eglDisplay, configs);
			// A failed context is only reported to analytics. Execution continues with the
			// returned value as eglContext.
			eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, null);
			if (eglContext == null || (eglContext == EGL10.EGL_NO_CONTEXT))
				AnalyticsTrack0("CreateContextFailed");
			eglSurface = null;
			System.gc();
		} catch(Exception e) {
		}
	}

    /**
     * Checks to see if activity is alive
     * 
     * @return 1 for alive 0 for dead
     */
    public static int IsAlive() {
    	return m_Activity != null ? 1 : 0;
    }
    
	/**
	 * Checks to see if build is Google Play
	 * @return isGooglePlayBuild
	 */
	public static boolean IsGooglePlayBuild()
	{
		// Any package not ending in "amazon" counts as Google Play, including vzw, zsa and getjar
		// builds.
		return !m_Activity.getPackageName().endsWith("amazon");
	}
	
	/**
	 * Shows the license dialog and blocks for up to 25 half-second waits until it is answered
	 * 
	 * @return the result set by the dialog
	 */
    private static boolean runAndWait()
    {
    	// Both flags are reset before the dialog is posted, so a result left over from an earlier
    	// prompt is never returned.
    	licenseDialogResult = false;
    	licenseDialogShowing = true;
    	m_Activity.runOnUiThread(new LicenseErrorDialog());

    	// Polls at most 25 times at 500 ms each, so the caller blocks for up to 12.5 seconds. If
    	// the dialog is still showing after that, false is returned. When already on the UI
    	// thread, Activity.runOnUiThread shows the dialog at once, but its buttons cannot be
    	// handled while this loop sleeps on that thread. Call this only from a worker thread.
    	int tries = 0;
    	while (licenseDialogShowing && (tries < 25))
    	{
			try
			{
				Thread.sleep(500);
				// pendingCounter is held at 0 on every tick of the wait, not only after it ends.
				pendingCounter = 0;
				++tries;
			}
			catch (Exception e) {}
    	}
    	
    	pendingCounter = 0;
    	
    	return licenseDialogResult;
    }

	/**
	 * Keeps the screen on
	 */
	public static void KeepScreenOn()
	{
		if (m_Activity != null)
			m_Activity.runOnUiThread(new KeepScreenOnRunnable());
	}

	/**
	 * Launches Email client
	 * 
	 * @param address
	 * @param subject
	 * @param message
	 */
	public static void LaunchEmail(String address, String subject, String message) {
		try {
			String fullSubject = "v." + versionName + " Android " + Build.VERSION.RELEASE +
					" Device: " + Build.MODEL + "(" + Build.DEVICE + ")" +
					" Manufacturer:" + Build.MANUFACTURER +
					" Firmware: " + Build.DISPLAY;
			
			AnalyticsTrack2("LaunchEmail", "To", address, "subject", subject + " [" + fullSubject + "]");
			
			Bundle b = new Bundle();
			
			b.putString("command", "email");
			b.putString("to", address);
			b.putString("subject", subject + " [" + fullSubject + "]");
			b.putString("body", message);
			
			if (landscapeMode != 0)
				b.putString("orient", "landscape");
			else
				b.putString("orient", "portrait");

			Intent intent = new Intent();
			intent.setClassName(m_Activity.getPackageName(), m_Activity.getPackageName() + ".iXOrientableActivity");
			intent.putExtras(b);
			
			m_Activity.startActivity(intent);
        }
        catch (Exception e) {}
	}

	/**
	 * Launches platform specific URL
	 * 
	 * @param encodedUrl
	 * @param action
	 */
    public static void LaunchURL(String encodedUrl, String action) {
    	try {
    		AnalyticsTrack2("LaunchURL", "URL", encodedUrl, "Action", action);
    		AnalyticsEndSession();
    		AnalyticsRestartSession();
    	
    		// If this is a market details link, use the market app
            if (encodedUrl.startsWith("market://details")) {
        		Intent intent = new Intent(action);

            	// For package names ending in "amazon", the store link is built from the text
            	// after the last "?id=". Other packages keep the market link and get a referrer
            	// appended with '&', so the link must already carry a query string. The campaign
            	// is the last package segment, e.g. com.jalmelia.mixtapprentice gives mixtapprentice.
            	if (m_Activity.getPackageName().endsWith("amazon")) {
            		// Convert the Google Play id to an Amazon link
                	int apos = encodedUrl.lastIndexOf("?id=");
                	encodedUrl = encodedUrl.substring(apos+4);
                	encodedUrl = "http://www.amazon.com/gp/mas/dl/android?p=" + encodedUrl;
                	
                	// If it's our app, add an amazon tag, but leave others alone
                	if (encodedUrl.contains("com.jalmelia"))
                		encodedUrl += "amazon";
                	
                	// Set the Uri
            		intent.setData(Uri.parse(encodedUrl));
            	} else
            		intent.setData(Uri.parse(encodedUrl + "&referrer=utm_source%3Dinapp%26utm_medium%3Dlaunchurl%26utm_campaign%3D" + 
            				m_Activity.getPackageName().substring(m_Activity.getPackageName().lastIndexOf(".") + 1)));	
        		
                // Launch it
        		m_Activity.startActivity(intent);
        	} else {
        		Bundle b = new Bundle();
    			
    			b.putString("command", "launch");
    			b.putString("url", encodedUrl);
    			b.putString("action", action);
    			
    			if (landscapeMode != 0)
    				b.putString("orient", "landscape");
    			else
    				b.putString("orient", "portrait");

    			Intent intent = new Intent();
    			intent.setClassName(m_Activity.getPackageName(), m_Activity.getPackageName() + ".iXOrientableActivity");
    			intent.putExtras(b);
    			
    			m_Activity.startActivity(intent);
    		}
    	}
    	catch (Exception e) {}
    }
    
    
	/**
	 * Checks whether background music is playing
	 * 
	 * @return isPlayingMusic
	 */
	public static int MusicIsPlaying() {
		try {
			if ((musicPlayer != null) && musicPlayer.isPlaying())
				return 1;
		}
		catch (Exception e) {}
		return 0;
	}
	
	/**
	 * Pauses the background music 
	 */
	public static void MusicPause() {
		try {
			if ((musicPlayer != null) && musicPlayer.isPlaying())
				musicPlayer.pause();
		}
		catch (Exception e) {}
	}
	
	/**
	 * Starts playing background music on a loader thread
	 */
	public static void MusicPlay(String filename) {
		// Loads are not queued: a call made while a load is in progress is dropped. playMusic
		// clears musicLoading when it ends, whether or not it succeeded.
		if (soundDisabled || musicLoading)
			return;
		
		musicLoading = true;
		new Thread(new MusicLoadRunnable(filename)).start();
	}
	
	/**
	 * Resumes the background music
	 */
	public static void MusicResume() {
		try {
			if (musicPlayer != null)
				musicPlayer.start();
		}
		catch (Exception e) {}
	}
	
    /**
     * Sets whether the background music loops (negative means loop)
     */
	public static void MusicSetLooping(int looping) {
		try {
			// Only a negative value loops, e.g. -1; 0 and positive values play once. The value is
			// stored even when there is no player or looping is disabled for the package.
			musicLooping = looping < 0;
			if (musicLoopEnabled && (musicPlayer != null))
				musicPlayer.setLooping(looping < 0);
		}
		catch (Exception e) {}
	}

	/**
	 * Sets the volume for the background music
	 * 
	 * @param volume
	 */
	public static void MusicSetVol(int volume) {
		// 0..255 maps to 0.0..1.0, e.g. 128 gives about 0.502. The value is kept for
		// getMusicVolume even when no player exists.
		musicVolume = volume / 255.0f;
		if (musicPlayer != null)
			musicPlayer.setVolume(musicVolume, musicVolume);
	}

	/**
	 * Stops the background music 
	 */
	public static void MusicStop() {
		try {
			if ((musicPlayer != null) && musicPlayer.isPlaying())
				musicPlayer.stop();
		}
		catch (Exception e) {}
	}
	
	/**
	 * Gets nano time 
	 * 
	 * @return currentNanoTime
	 */
	public static long NanoTime()
	{
		return System.nanoTime();
	}

	/**
	 * Opens up a file from the asset directory
	 * 
	 * @param filename
	 */
	public static void OpenAsset(String filename)
	{
		// Skip .plist files
		if (filename.indexOf(".plist") > 0)
			return;

		AssetFileDescriptor afd = null;
		
		try
		{
			afd = assets.openFd(filename);
			
			if (afd == null)
				return;
			
			// Offset and length are narrowed to int, so an asset must lie within the first 2^31
			// bytes of the package.
			jniOpenFile(afd.getFileDescriptor(), (int)afd.getStartOffset(), (int)afd.getDeclaredLength());
			afd.close();
		}
		catch(Exception e) {}
	}
	
	/**
	 * Turns on or off orientation events
	 * 
	 * @param orientationEventsAreOn
	 */
	public static void OrientationEvents(int orientationEventsAreOn)
	{
		orientationPending = false;
		if (orientationEventsAreOn != 0) //If passed non-zero, create the Android SDK's OrientationEventListener if none already
		{
			// Defaults to 1, so an unreadable setting counts as auto-rotate on.
			int autoRotationDevSetting = 1;
			try
			{
				autoRotationDevSetting = Integer.parseInt(
				Settings.System.getString(m_Activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
			}
			catch (Exception e) {}
			autoRotateOff = (autoRotationDevSetting == 0);
			
			// With auto-rotate off in system settings, the listener is neither created nor
			// enabled, and orientationEnabled keeps its old value.
			if (autoRotationDevSetting != 0)
			{
				if (orientationListener == null) //orientationListener is already allocated and kept around for use multiple times
					orientationListener = new ScreenOrientationListener(m_Activity);
				
				if (orientationListener != null){
					orientationListener.enable(); //use the enable/disable flow instead of deallocating and allocating when a screen needs it or doesn't
					orientationEnabled = true;
				}
			}
		}
		else //passed zero
		{
			if (orientationListener != null){
				orientationListener.disable(); //if we have an OrientationEventListener allocated, disable it
				orientationEnabled = false;
			}
		}
	}
	
	/**
     * Requests the activity to quit
     */
	public static void RequestQuit()
	{
		// quitting stops SwapBuffers from presenting and lets surfaceDestroyed tear down.
		quitting = true;
		
		try
		{
			m_Activity.runOnUiThread(new FinishActivityRunnable());
		}
		catch (Exception e) {}
	}
	
	/**
	 * Saves boolean setting in Shared Preferences
	 * @param key
	 * @param value
	 */
	public static int SaveBoolSetting(String key, boolean value)
	{
		return PreferenceStore.setBoolean(key, value);
	}
	
	/**
	 * Sets option key and value pair
	 * @param key
	 * @param value
	 */
	public static void SetOption(int key, int value)
	{
		PreferenceStore.setOption(key, value);
	}
	
	/**
	 * Stores the orientation setting
	 * @param orientation
	 */
	public static void SetOrientation( int orientation )
	{
		orientationSetting = orientation;
	}
	
	/**
	 * Gets the stored orientation setting
	 * @return orientationSetting
	 */
	public static int getOrientationSetting()
	{
		return orientationSetting;
	}
	
	/**
	 * Sets the thread priority of the java process
	 * 
	 * @return 0
	 */
	public static int SetThreadPriority(int priority) {
		try {
			// Affects the calling thread only. Failures are ignored, and 0 is always returned.
			android.os.Process.setThreadPriority(priority);
		}
		catch (Exception e) {}
		return 0;
	}
	
	/**
	 * Passes a UI hint to the UI thread
	 */
	public static void SetUIHint(int orientation)
	{
		m_Activity.runOnUiThread(new SetUiHintRunnable(orientation));
	}
	
	/**
	 * Shows the android soft keyboard when text entry is needed
	 */
	public static int ShowSoftKeyboard(int setShow) {
		// Returns 0 without showing anything for one manufacturer and for screens of 240x320 or
		// smaller. A return of 1 means the toggle was posted.
		if (Build.MANUFACTURER.equals("HTC") || ((screenWidth <= 240) && (screenHeight <= 320)))
			return 0;
		
		if(orientationEnabled)
		{
			// While the keyboard is shown, the sensor picks the orientation. On hiding,
			// orientation is pinned back to landscape or portrait according to landscapeMode.
			if(setShow != 0)
				m_Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			else if(landscapeMode != 0)
				m_Activity.setRequestedOrientation(landscapeOrientation);
			else
				m_Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		m_Activity.runOnUiThread(new SoftInputToggler(setShow));
		return 1;
	}
	
	/**
	 * Gets the device channel status
	 * 
	 * @return A bit mask of the playing channels
	 */
	public static int SoundGetChannelStatus() {
		int deviceChannelStatus = 0;
		
		// One bit per channel; 24 channels fit in an int. Channels 0 and 3 playing give binary
		// 1001, which is 9. soundBank must already exist (onCreate) before this is called.
		for (int channel = 0; channel < 24; ++channel)
			if ((soundBank[channel] != null) && (SoundIsSamplePlaying(channel) != 0)) {
				deviceChannelStatus |= (1 << channel);
			}
		return deviceChannelStatus;
	}

	/**
	 * Checks is the sound is playing
	 * 
	 * @param channel
	 * @return isPlaying
	 */
	public static int SoundIsSamplePlaying(int channel) {
		boolean trackIsStillPlaying = false;
		int marker;
		int headPos;
		
		if ((channel >= 0) && (channel < 24)) {
			try {
				if (soundBank[channel] != null) {
					if (soundBank[channel].getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
						return 0;
					}
					// Marker 0 means a sample set up with loopSound 0 in SoundPlaySample. It is
					// reported as playing without checking the head.
					marker = soundBank[channel].getNotificationMarkerPosition();
					if (marker == 0) {
						return 1;
					}
					headPos = soundBank[channel].getPlaybackHeadPosition();
					// The head position is reduced by repeated subtraction of the marker. With
					// marker 1000, head 2500 gives 500 (still playing); head 2000 gives 1000,
					// which stops the track and reports 0.
					while (headPos > marker) {
						headPos -= marker;
					}
					if (headPos == marker) {
						soundBank[channel].stop();
					}
					trackIsStillPlaying = (soundBank[channel].getPlayState() == AudioTrack.PLAYSTATE_PLAYING) && (headPos < marker);
				}
			}
			catch (Exception e) {}
		}

		return trackIsStillPlaying ? 1 : 0;
	}
	
	/**
	 * Pauses the sound through channel
	 * 
	 * @param channel
	 */
	public static void SoundPauseSample(int channel) {
		// channel must be 0..23, because the index is read outside the try block.
		if (soundBank[channel] == null) {
			return;
		}
		
		try {
			soundBank[channel].pause();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Plays the sound sample through channel
	 * 
	 * @param channel
	 * @param playFromCache
	 * @param totalLength
	 * @param loopSound
	 * @param pitch
	 * @param pan
	 */
	public static void SoundPlaySample(int channel, int playFromCache, int totalLength, int loopSound, int pitch, float pan) {
		if (soundDisabled) {
			return;
		}
		
		try {
			if (soundBank[channel] == null) {
				Log.i("iX", "SoundPlaySample Invalid SoundBank " + channel);
				return;
			}
			
			// The same value goes to left and right, so pan acts as an overall gain. pitch is the
			// playback rate in Hz; 22050 plays at the upload rate.
			soundBank[channel].setStereoVolume(pan, pan);
			soundBank[channel].setPlaybackRate(pitch);
			
			// With loopSound 0, the track loops over [0, totalLength) with count -1 and its marker
			// is 0, which SoundIsSamplePlaying treats as always playing. Otherwise the marker at
			// totalLength marks the end.
			if (loopSound == 0) {
				soundBank[channel].setLoopPoints(0, totalLength, -1);
			}

			// With playFromCache 0, the static data is reloaded so the sample starts from its
			// beginning.
			if (playFromCache == 0) {
				soundBank[channel].reloadStaticData();
			}

			soundBank[channel].play();

			if (loopSound == 0) {
				soundBank[channel].setNotificationMarkerPosition(0);
			} else {
				soundBank[channel].setNotificationMarkerPosition(totalLength);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Resumes paused sample through channel
	 * 
	 * @param channel
	 */
	public static void SoundResumeSample(int channel) {
		if (soundBank[channel] == null) {
			return;
		}
		
		try {
			soundBank[channel].play();
		} catch (Exception e) {
		}
	}

	/**
	 * Stop specified sample through channel
	 * 
	 * @param channel
	 */
	public static void SoundStopSample(int channel) {
		try {
			if (soundBank[channel] != null) {
				soundBank[channel].stop();
				soundBank[channel].release();
				soundBank[channel] = null;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Uploads PCM type sound for sound samples
	 * 
	 * @param channel
	 * @param pcmData
	 * @param totalLength
	 */
	public static void SoundUploadSample(int channel, short pcmData[], int totalLength) {
		if (soundDisabled) {
			return;
		}
		
		try {
			if (soundBank[channel] != null) {
				if (soundBank[channel].getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
					soundBank[channel].stop();
				}	
				soundBank[channel].release();
				soundBank[channel] = null;
			}
			
			// Static 16-bit mono track at 22050 Hz. The buffer size is in bytes, two per sample,
			// so 22050 samples (one second) need 44100 bytes. Any earlier track on the channel is
			// released first. channel is not range-checked and must be 0..23.
			soundBank[channel] = new AudioTrack(AudioManager.STREAM_MUSIC, 22050, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
					totalLength * 2, AudioTrack.MODE_STATIC);
			soundBank[channel].write(pcmData, 0, totalLength);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Checks if Stereo3D is available
	 * 
	 * @return 0
	 */
	public static int Stereo3DAvailable() {
		return 0;                          
	}
	
	/**
	 * Sets Stereo3D is enabled
	 * 
	 * @param setEnabled
	 * @return 0
	 */
	public static int Stereo3DSetEnabled(int setEnabled) {
		return 0;
	}

	/**
	 * Refreshes the display from backbuffer
	 */
	public static void SwapBuffers(){
		try {
			// Nothing is presented once an exit or quit is under way.
			if (exitRequested || quitting)
				return;

			// Set by surfaceCreated and surfaceChanged. The window surface is rebuilt here, on the
			// thread that calls SwapBuffers, not inside those callbacks.
			if (surfaceNeedsRecreate)
			{
				try {
					if (eglSurface != null) {
						// The old surface is unbound from this thread before it is destroyed.
						egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
						egl.eglDestroySurface(eglDisplay, eglSurface);
						eglSurface = null;
					}

					SurfaceHolder holder = surfaceView.getHolder();
					// While this is set, surfaceChanged does not flag another rebuild and
					// surfaceDestroyed does not tear down. The setFormat calls below can therefore
					// fire those callbacks without starting a second rebuild or a shutdown.
					surfaceRecreating = true;
					boolean triedRgba8888 = false;
					boolean retry = true;

					// Retry once with an RGBA_8888 surface if creation fails
					while (retry) {
						eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig,
								holder, null);

						if ((eglSurface == null) || (eglSurface == EGL10.EGL_NO_SURFACE)) {
							errorLog += "eCWS Failed ";

							if (!triedRgba8888) {
								holder.setFormat(PixelFormat.RGBA_8888);
								triedRgba8888 = true;
								continue;
							}

							errorLog += "CWS Failed ";
						}

						if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface,
								eglContext)) {
							errorLog += "eMC Failed ";
							if (!triedRgba8888) {
								holder.setFormat(PixelFormat.RGBA_8888);
								triedRgba8888 = true;
								continue;
							}

							errorLog += "eMC2 Failed ";
						}

						retry = false;
					}

					surfaceRecreating = false;
					GL10 gl = (GL10) eglContext.getGL();
					Log.i("iX", "gl Vendor: " + gl.glGetString(GL10.GL_VENDOR));
					Log.i("iX", "gl Version: " + gl.glGetString(GL10.GL_VERSION));
					Log.i("iX", "gl Renderer: "
							+ gl.glGetString(GL10.GL_RENDERER));
					Log.i("iX", "gl Extensions: "
							+ gl.glGetString(GL10.GL_EXTENSIONS));
					int error = egl.eglGetError();

					if (error == EGL11.EGL_CONTEXT_LOST)
						AnalyticsTrack0("EGLContextLostinUpdate");

					System.gc();
				} catch (Exception e) {
				}

				// Cleared even if the rebuild threw. A failed rebuild is not retried until a
				// surface callback sets the flag again.
				surfaceNeedsRecreate = false;
			}

			if ((eglSurface != null) && (eglSurface != EGL10.EGL_NO_SURFACE))
				egl.eglSwapBuffers(eglDisplay, eglSurface);

			if (egl.eglGetError() == EGL11.EGL_CONTEXT_LOST)
				AnalyticsTrack0("EGLContextLostinSwap");
		} catch (Exception e) {
		}
	}
	
	/**
	 * Shuts down the EGL portions of the activity
	 */
	public static void TerminateEGL() {
		// Order: unbind and destroy the surface, unbind and destroy the context, then terminate
		// the display. Each handle is nulled, so a second call makes no EGL calls.
		try {
			if (eglSurface != null) {
				egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE,
						EGL10.EGL_NO_SURFACE, eglContext);
				egl.eglDestroySurface(eglDisplay, eglSurface);
				eglSurface = null;
			}
			if (eglContext != null) {
				egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE,
						EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
				egl.eglDestroyContext(eglDisplay, eglContext);
				eglContext = null;
			}
			if (eglDisplay != null) {
				egl.eglTerminate(eglDisplay);
				eglDisplay = null;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Stops keeping the screen on
	 */
	public static void UnKeepScreenOn()
	{
		if (m_Activity != null)
			m_Activity.runOnUiThread(new UnKeepScreenOnRunnable());
	}
	
	/**
	 * Makes device vibrate
	 * 
	 * @param millis
	 */
	public static void Vibrate(int millis)
	{
		m_Activity.runOnUiThread(new VibrateRunnable(millis));
	}

    private static native void __iX$__$q8n1pYK8oLUvzEnyn95u03pimI6qGpD(int orientation);

    private static native void __iX$__6FzGtBl4ksnXDR$JJB0Q$_w__(int keyCode);

    private static native void __iX$__78Pa5IQf6MMM0$_1sOrI7pQ__(int keyCode);

    private static native void __iX$__8Qxxy6EZ07SxFCN2b$_ZRrw__(int x, int y, int pointer, long time);

    private static native int __iX$__A$_yyXMpvpJc_(String filePath, String cachePath, String externalCachePath, String packageName, int sdkVersion, String apkPath);

    private static native void __iX$__AI9zJmOQQG4OLidy4CXYkA__(String name);

    private static native void __iX$__ESYQXFk02I5NGj8TeYR1CQ__(char ch);

    private static native void __iX$__GcWthxRrPbXBaMr4ENxWPg__(int fullPause);

    private static native int __iX$__KKg7lfW7Yfk_();

    private static native void __iX$__KTDm2HvOXKgLrOXDRt3HsA__();

    private static native void __iX$__Ki$_Yif9MsfHrZofhUxfXjv5fm6nitCja(int width, int height, float dpiX, float dpiY);

    private static native void __iX$__LAFgXLsVf0Ybw7U92tFXtA__(int type, String arg);

    private static native void __iX$__NMDduKG$_b7u1LUJMAuq14g__(int x, int y, int pointer, long time);

    private static native void __iX$__TBBgKdwPC9C4cwQCvMcV9fHqhBtBS280(int deviceOrientation, int landscape, int rotation);

    private static native void __iX$__a4jg1GoSis8VvGwhDsxa7Q__(int type, int value);

    private static native void __iX$__jzILV6GbF1LXmohc8AmOLw__();

    private static native void __iX$__m1uux61XVka$_EW4J$9gC0R2d29bqO5Ca(int navigationHidden, int hardKeyboardHidden);

    private static native void __iX$__pEzvz6hJ1yJYEILwuwocJg__(int param, int index, float value);

    private static native void __iX$__qnoK77PIXixMeAAztdVE6Q__(int x, int y, int pointer, long time);

    private static native void __iX$__utl$_QTIOrqs2b8HzNbGhQeN$AzOtLfjW(float x, float y, float z, long time);

    public static native void jniOpenFile(FileDescriptor fd, int offset, int length);

    private static native void jniTouchCancel(int x, int y, int pointer, long time);

    public static int setRotation(int newRotation) {
        return rotation = newRotation;
    }

    public static int saveLongSetting(String key, long value) {
        // commit() writes synchronously, and 1 is returned whatever its
        // result.
        SharedPreferences sharedPref = m_Activity.getSharedPreferences("iX", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();

        edit.putLong(key, value);
        edit.commit();
        return 1;
    }

	private static int getConfigAttrib(EGL10 egl, EGLDisplay display,
			EGLConfig config, int attribute) {
		// Returns 0 for a null config or a failed query.
		int[] value = new int[1];
		return ((config != null) &&
				egl.eglGetConfigAttrib(display, config, attribute, value)) ? value[0]
				: 0;
	}

    public static long getLongSetting(String key) {
        SharedPreferences sharedPref = m_Activity.getSharedPreferences("iX", Context.MODE_PRIVATE);

        // A missing key reads as 0.
        return sharedPref.getLong(key, 0);
    }

	/**
	 * Considers every config whose depth is at least the largest depth any config offers (never
	 * less than 16) and returns the one with the lowest score; on a tie the earlier config wins.
	 * The score is the distance of R, G, B from 8/8/8 (or 5/6/5 when use8888 is false), plus the
	 * depth distance, plus the stencil size, plus the distance of alpha from 8, plus 100 when
	 * attribute 0x30E2 reads 0. Example with use8888 and a maximum depth of 24: R8 G8 B8 A8 D24 S8
	 * scores 8, and R5 G6 B5 A0 D24 S0 scores 3+2+3+8 = 16. If no config reaches the depth, null
	 * is returned and every logged attribute reads 0.
	 */
	private static EGLConfig chooseConfig(
			EGL10 egl, EGLDisplay display, EGLConfig configs[]) {
		int desiredR = 5;
		int desiredG = 6;
		int desiredB = 5;
		int depth = 16;
		if (use8888) {
			desiredR = 8;
			desiredG = 8;
			desiredB = 8;
		}

		// Find the largest available depth buffer
		for (EGLConfig config : configs) {
			// Raises the depth target to the largest depth any config offers. The scoring loop
			// then skips every config below it.
			int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE);
			if (d > depth) {
				depth = d;
			}
		}

		// The start value of 1000 only needs to exceed the first real score.
		int bestScore = 1000;
		EGLConfig bestConfig = null;
		for (EGLConfig config : configs) {
			int r, g, b;
			int d, stencil;
			d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE);
			stencil = getConfigAttrib(egl, display, config,
					EGL10.EGL_STENCIL_SIZE);
			if ((d >= depth) && (stencil >= 0)) {
				r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE);
				g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE);
				b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE);
				int a = getConfigAttrib(egl, display, config,
						EGL10.EGL_ALPHA_SIZE);
				int caveat = getConfigAttrib(egl, display, config,
						EGL10.EGL_CONFIG_CAVEAT);
				int nr = getConfigAttrib(egl, display, config,
						EGL10.EGL_NATIVE_RENDERABLE);
				int vid = getConfigAttrib(egl, display, config,
						EGL10.EGL_NATIVE_VISUAL_ID);
				int nvd = getConfigAttrib(egl, display, config,
						0x30E2);

				Log.i("iX", "Considering config: R="
						+ r + " G=" + g + " B= " + b + " A=" + a + " D="
						+ d + " S=" + stencil + " C="
						+ caveat + " VID=" + vid + " NR="
						+ nr + " NVD=" + nvd);

				int score = Math.abs(r - desiredR) + Math.abs(g - desiredG)
						+ Math.abs(b - desiredB);
				score += Math.abs(d - depth);
				score += Math.abs(stencil);
				score += Math.abs(a - 8);
				// A zero here costs 100, which outweighs colour and depth mismatches at ordinary
				// bit sizes. A config with a non-zero value therefore wins whenever one passes the
				// depth filter.
				if (nvd == 0)
					score += 100;

				if (score < bestScore) {
					bestScore = score;
					bestConfig = config;
				}
			}
		}

		int d = getConfigAttrib(egl, display, bestConfig, EGL10.EGL_DEPTH_SIZE);
		int stencil = getConfigAttrib(egl, display, bestConfig,
				EGL10.EGL_STENCIL_SIZE);
		int r = getConfigAttrib(egl, display, bestConfig, EGL10.EGL_RED_SIZE);
		int g = getConfigAttrib(egl, display, bestConfig, EGL10.EGL_GREEN_SIZE);
		int b = getConfigAttrib(egl, display, bestConfig, EGL10.EGL_BLUE_SIZE);
		int a = getConfigAttrib(egl, display, bestConfig, EGL10.EGL_ALPHA_SIZE);

		int caveat = getConfigAttrib(egl, display, bestConfig,
				EGL10.EGL_CONFIG_CAVEAT);
		int nr = getConfigAttrib(egl, display, bestConfig,
				EGL10.EGL_NATIVE_RENDERABLE);

		Log.i("iX", "Choosing config: R=" + r + " G=" + g + " B= " + b + " A="
				+ a + " D=" + d + " S=" + stencil + " C=" + caveat + " VID="
				+ getConfigAttrib(egl, display, bestConfig, EGL10.EGL_NATIVE_VISUAL_ID)
				+ " NR=" + nr + " NVD=" + getConfigAttrib(egl, display, bestConfig, 0x30E2));
		// The chosen config is reported only while basic analytics is allowed. RGBA is the four
		// sizes joined without separators, e.g. "8888" or "5650".
		if (analyticsStarted && !PreferenceStore.isAnalyticsBasicDisabled()) {
			java.util.Map<String, String> flurryParams = new java.util.HashMap<String, String>();
			flurryParams.put("Device", Build.DEVICE);
			flurryParams.put("Manufacturer", Build.MANUFACTURER);		
			flurryParams.put("RGBA", "" + r + g + b + a);
			flurryParams.put("Depth", String.valueOf(d));
			flurryParams.put("Stencil", String.valueOf(stencil));
			flurryParams.put("Ext", egl.eglQueryString(display, EGL10.EGL_EXTENSIONS));

			FlurryAgent.logEvent("EGL", flurryParams);
		}
		return bestConfig;
	}

    public static void notifyIap(int type, int value) {
        __iX$__a4jg1GoSis8VvGwhDsxa7Q__(type, value);
    }

    public static void setNativeOrientation(int orientation, int landscape, int rotation) {
        __iX$__TBBgKdwPC9C4cwQCvMcV9fHqhBtBS280(orientation, landscape, rotation);
    }
	
	/**
	 * Passes the keyboard state to native code on R800 devices
	 */
	private static void fixConfigForModel(Configuration config) {
		if (Build.MODEL.startsWith("R800")) {
			__iX$__m1uux61XVka$_EW4J$9gC0R2d29bqO5Ca(config.navigationHidden, config.hardKeyboardHidden);
		}
	}

	
    /**
     * Passes final bundle, after "orient" parameter is added, to class iXOrientableActivity in order to launch it with correct orientation
     */
    private static void launchOrientableActivity(Bundle b) {
        // Any "orient" already in the bundle is overwritten from landscapeMode.
        if (landscapeMode != 0)
            b.putString("orient", "landscape");
        else
            b.putString("orient", "portrait");

        Intent intent = new Intent();
        intent.setClassName(m_Activity.getPackageName(), m_Activity.getPackageName() + ".iXOrientableActivity");
        intent.putExtras(b);

        m_Activity.startActivity(intent);
    }
    
    /**
     * Requests license
     * @param ixactivity
     */
    public static void requestLicense(final iXActivity ixactivity){
        ixactivity.launchPreferences(true);
    }

    /**
     * Authorizes FB Connect, or shows the feed dialog if already created
     * @param activity
     */
    public static void authorizeFacebook(final iXActivity activity, final String postName,final String postCaption,final String postDescription,final String postUrl)
    {
        try     
        {
            // The first call creates the client and authorizes through the login listener. Later
            // calls go straight to the feed dialog.
            if (facebook == null)
            {
                facebook = new Facebook(facebookAppId);
                facebook.authorize(activity, new FacebookLoginListener(activity,postName,postCaption,postDescription,postUrl));
            }
            else
                activity.showFeedDialog(postName,postCaption,postDescription,postUrl);
        }
        catch (Exception e) {}
    }

    /**
     * Handle request exit
     * @return true
     */
    public static boolean requestExit(){
        return exitRequested = true;
    }

    /**
     * Sets text input mode
     * @param set
     * @return set
     */
    public static boolean setTextInput(boolean set){
        textInputMode = set;
        return set;
    }

    /**
     * Gets rotated view direction
     * @param degrees
     * @return
     */
    public static int getRotatedDirection(int degrees) {
        return orientationForDegrees(degrees);
    }

    /**
     * Gets the failed library name
     * @return
     */
    public static String getFailedLibraryName(){
        return libraryName;
    }

    /**
     * Extracts a lower-cased referrer parameter value
     * @param referrer - The referrer string
     * @param key - The parameter name including '='
     * @return the value, or null if not present
     */
    private static String extractUtmParam(String referrer, String key) {
    	try {
    		// The key matches anywhere, so "xutm_source=" also satisfies "utm_source=". The value
    		// runs to the next '&' or to the end. Example: in "utm_source=Ads&utm_medium=cpc", key
    		// "utm_medium=" gives "cpc" and "utm_source=" gives "ads".
    		if (referrer.contains(key)) {
    			int start = referrer.indexOf(key);
    			int end = referrer.indexOf("&", start);
    			if (end == -1)
    				end = referrer.length();
    			return referrer.substring(start + key.length(), end).toLowerCase();
    		}
    	} catch (Exception e) {
    	}
    	return null;
    }

    /**
     * Plays Music from a MediaPlayer instance
     * @param filename - The name of the file to load
     */
    public static void playMusic(String filename){
		boolean isCacheHit = false;
		try {
			AnalyticsTrack("MusicPlay", "Name", filename);

			if (musicPlayer == null) {
				musicPlayer = new MediaPlayer();
				isCacheHit = false;
			} else {
				if (musicPlayer.isPlaying())
					musicPlayer.stop();
				// With the cache on, two players alternate. Asking again for the previous name
				// swaps them and skips setDataSource. Example: play A, then B (A is kept as
				// previous), then A again reuses A's player.
				if (musicCacheEnabled) {
					if (filename.equals(previousMusicName)) {
						MediaPlayer temp = previousMusicPlayer;
						previousMusicPlayer = musicPlayer;
						previousMusicPlayer.stop();
						previousMusicName = musicName;
						musicPlayer = temp;
						isCacheHit = true;
					} else {
						previousMusicPlayer = musicPlayer;
						previousMusicPlayer.stop();
						previousMusicName = musicName;
						musicPlayer = new MediaPlayer();
						isCacheHit = false;
					}
				} else {
					musicPlayer.reset();
					isCacheHit = false;
				}
			}
		} catch (Exception e) {
		}
		musicName = filename;
		try {
			AssetFileDescriptor afd = null;
			// On a cache hit the player already holds its data source, so only the listeners and
			// prepareAsync are repeated.
			if (!isCacheHit) {
				afd = assets.openFd(filename);
			}
			
			if ((afd != null) || isCacheHit) {
				if (!isCacheHit) {
					FileDescriptor fd = afd.getFileDescriptor();
					long offset = afd.getStartOffset();
					long len = afd.getLength();
					musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					musicPlayer.setDataSource(fd, offset, len);
					afd.close();
				}

				musicPlayer.setOnPreparedListener(new MusicPreparedListener());
				musicPlayer.setOnCompletionListener(new MusicCompletionListener());
				musicPlayer.prepareAsync();
			}
		} catch (Exception e) {
		}
		musicLoading = false;
	}
    
    /**
     * Launch the preferences menu
     * @param doLicense
     */
    private void launchPreferences( boolean doLicense )
    {
		// Opens iXPreferencesActivity for a result. The request code is 1689 normally and 4576 for
		// licensing, which onActivityResult treats as a quit. Before the launch, the same code is
		// passed to native code with value 1.
		Bundle bundle = new Bundle();
		bundle.putString("command", "launch" );
		int id = 1689;

		// if this is a license request, make sure to send along all the info
		if( doLicense )
		{
			// Update bundle with license info
			bundle.putString("goto", "licensing" );
			id = 4576;

			// Post a runnable to run after 2 seconds
			final Runnable activityInit = new ActivityInitRunnable( this );
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one. The init runnable fires 2000 ms later, whatever the licensing screen
			// does.
			Handler handler = new Handler();
			handler.postDelayed( activityInit, 2000 );
		}

		// Pass the orientation
		if (landscapeMode != 0)
			bundle.putString("orient", "landscape");
		else
			bundle.putString("orient", "portrait");

		// Pass the byte data
		bundle.putByteArray( "lcs", salt );

		// Pub Key 2
		bundle.putString( "lck", "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgmOO5y1mhUpJliVI3yK2rnyJ9FLLO4fID7SQNHdKW4r7MvkcZPcX0JMM5kYLEvuYd3281pq/vkOWvaCut9meZAALqhM5pAJJC/+F+PmSPnO48RFYEQHHnTzgKDKWdSuang7AcYs0pYZBbhpjYQSu+P68bj6EEt0tLrWrfXK9jcflY27Lq+fjr/4swV7wwkI2Bbazc6KbjmKYwK1Szw1+VtXeEsOQdD3KWu6DsrMclxJiDJYa4hk/PzhFXXuc6c4WxO9hE4rSSSowTWjH6NcFbzPiyM7j3oheIxglyAmROvBaCluO81fCFZIKqPBoALS1CsMadiA7cqIPNJWJiPW02wIDAQAB" );

		__iX$__a4jg1GoSis8VvGwhDsxa7Q__( id, 1 );

		Intent intent = new Intent();
		intent.setClassName(m_Activity.getPackageName(), m_Activity.getPackageName() + ".iXPreferencesActivity");
		intent.putExtras(bundle);

		m_Activity.startActivityForResult(intent, id);
    }

    /**
     * Sets last recorded orientation
     * @param degrees
     * @return
     */
    public static int setLastOrientation(int degrees) {
        lastOrientationDegrees = degrees;
        return degrees;
    }

    /**
     * Gets the error from loading the native library
     * @return
     */
    public static String getLibraryError() {
        return libraryError;
    }

    /**
     * Passes a name string to native code
     * @param name
     */
    public static void notifyName(String name) {
        __iX$__AI9zJmOQQG4OLidy4CXYkA__(name); 
    }

    /**
     * Pause native and audio
     * @param fullpause
     */
    private void pauseAll(boolean fullpause) {	    
    	// With fullpause, playing music and every playing track are paused on each call. The
    	// sensor, orientation and online pause run only on the first call, until
    	// resumeAudioAndSensors clears paused. Native code gets 1 for a full pause and 0 for a
    	// partial one.
    	int fullPauseArg = 0;
    	
    	if (fullpause) {
    		try	{
    			if ((musicPlayer != null) && musicPlayer.isPlaying()) {
    				musicPlayer.pause();
    				// Only music that was actually playing is flagged, so a resume does not start
    				// music the game had stopped.
    				musicResumeNeeded = true;
    			}
    		}
    		catch (Exception e) {}
    		for (int i = 0; i < 24; ++i) {
    			try	{
    				if ((soundBank[i] != null) && (soundBank[i].getPlayState() == AudioTrack.PLAYSTATE_PLAYING)) {
    					soundBank[i].pause();
    				}
    			}
    			catch (Exception e) {}
    		}
    		fullPauseArg = 1;
    	}
    	
    	if (!paused) {
    		paused = true;
    		pauseTime = System.currentTimeMillis();
    		try	{
    			// accelerometerRegistered is left true, so resumeAudioAndSensors registers the
    			// listener again.
    			if (accelerometerRegistered && (sensorManager != null))
    				sensorManager.unregisterListener(m_Activity);
    		}
    		catch (Exception e) {}
    		try	{
    			if (orientationEnabled && (orientationListener != null))
    				orientationListener.disable();
    			if (onlineService != null)
    				iXOnline.pause();
    		}
    		catch (Exception e) {}
    	}

    	try	{
    		if (!isFinishing() && initialized)
    			__iX$__GcWthxRrPbXBaMr4ENxWPg__(fullPauseArg);
    	}
    	catch (Exception e) {}
    }

    /**
     * Sets the mode of the activity
     * @param newMode
     * @return
     */
    public static int setMode(int newMode) {
        mode = newMode;
        return newMode;
    }

    /**
     * Gets the ImmersiveModeController instance
     * @return immersiveController
     */
    public static ImmersiveModeController getImmersiveController() {
        return immersiveController;
    }
    
    
    /**
     * Load the native component
     * @param name - The name of the native component
     */
    private static void loadNativeLibrary(String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            nativeLoadFailed = true;
            libraryName = name;
            libraryError = String.valueOf(e);
        }
    }
    
    /**
     * Computes Device Mode based on degree
     * @param degree - The degree turned
     * @return orientation
     */
    private static int orientationForDegrees(int degree) {
        // Adds 90 degrees per rotation step, plus 270 in landscape mode, then wraps once by 360.
        // Example: degree 30, rotation 1, landscape gives 30 + 90 + 270 = 390, which wraps to 30;
        // that is below 45 and gives 1. Results: [45,135) gives 8, [135,225) gives 9, [225,315)
        // keeps 0, and anything else gives 1. A sum of 675 or more is still 315 or above after the
        // single subtraction, so it gives 1.
        int orientation = 0;

        degree += rotation * 90;

        if(landscapeMode != 0)
            degree += 270;

        if (degree >= 360)
            degree -= 360;

        if (degree >= 45 && degree < 315) {

            if (degree >= 45 && degree < 135) {
                orientation = 8;
            } else if (degree >= 135 && degree < 225) {
                orientation = 9;
            }
        } else {
            orientation = 1;
        }

        return orientation;
    }

    /**
     * Gets the current View displayed 
     * @return contentView
     */
    public static View getContentView() {
        return contentView;
    }

    /**
     * Gets the init done flag
     * @return initDone
     */
    public static boolean isInitDone() {
        return initDone;
    }

    /**
     * Sets the init done flag
     * @return true
     */
    public static boolean markInitDone() {
        return initDone = true;
    }

    /**
     * Gets the volume of the background music from a 0.0f to 1.0f range
     * @return musicVolume
     */
    public static float getMusicVolume() {
        return musicVolume;
    }

    /**
     * Gets whether the background music loops
     * @return musicLooping
     */
    public static boolean isMusicLooping() {
        return musicLooping;
    }

    /**
     * Gets whether the music player cache is enabled
     * @return musicCacheEnabled
     */
    public static boolean isMusicCacheEnabled() {
        return musicCacheEnabled;
    }

    /**
     * Clears the MediaPlayer reference
     * @return null
     */
    public static MediaPlayer releaseMusicPlayer() {
        return musicPlayer = null;
    }

    /**
     * Stops the background music from looping
     * @return false
     */
    public static boolean stopLooping() {
        return musicLooping = false;
    }

    /**
     * Gets current background music name
     * @return musicName
     */
    public static String getCurrentMusicName() {
        return musicName;
    }

    /**
     * Gets boolean of the autoRotateOff flag
     * @return autoRotateOff
     */
    public static boolean isAutoRotateOff() {
        return autoRotateOff;
    }

    /**
     * Gets boolean of the orientation pending state
     * @return orientationPending
     */
    public static boolean isOrientationPending() {
        return orientationPending;
    }

    /**
     * Gets the StorageUtils class instance
     * @return storageUtils
     */
    public static StorageUtils getStorageUtils() {
        return storageUtils;
    }

    /**
     * Gets the mode of the activity
     * @return mode
     */
    public static int getMode() {
        return mode;
    }

    /**
     * Gets the boolean of GameRunning
     * @return initialized
     */
    public static boolean isGameRunning() {
        return initialized;
    }

    /**
     * Gets the rotation
     * @return rotation
     */
    public static int getRotation() {
        return rotation;
    }

    /**
     * Clears the pending orientation state
     * @return false
     */
    public static boolean clearOrientationPending()
    {
    	return orientationPending = false;
    }
    
    /**
     * Gets the orientation listener
     * @return orientationListener
     */
    public static OrientationEventListener getOrientationListener() {
        return orientationListener;
    }

    /**
     * Clears the orientation state
     * @return false
     */
    public static boolean clearOrientationActive()
    {
    	return orientationEnabled = false;
    }
    
    /**
     * Gets the pending counter
     * @return pendingCounter
     */
    public static int getPendingCounter() {
        return pendingCounter;
    }

    /**
     * Clears the pending counter
     * @return pendingCounter
     */
    public static int resetPendingCounter() {
    	return pendingCounter = 0;
    }

    /**
     * Gets the license checker instance
     * @return licenseChecker
     */
    public static LicenseChecker getLicenseChecker() {
        return licenseChecker;
    }

    /**
     * Clears the license checker instance
     * 
     * @return licenseChecker
     */
	public static LicenseChecker clearLicenseChecker()
	{
	    return licenseChecker = null;
	}


    /**                                                           
     * Displays a text input dialog
     * 
     * @param title
     * @param message
     */
    public final void showInputDialog(String title, String message)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final EditText editText = new EditText(this);
        editText.setHint(message);
        alert.setTitle(title);
        alert.setCancelable(false);
        alert.setView(editText);
        alert.setPositiveButton("Ok", new EditTextSubmitListener(this,editText));
        alert.create().show();
    }

    /**
     * Displays feed dialog for facebook
     * @param postName
     * @param postCaption
     * @param postDescription
     * @param postUrl
     */
    public final void showFeedDialog(String postName, String postCaption, String postDescription, String postUrl)
    {
        Bundle params = new Bundle();

        params.putString("name",postName);
        params.putString("caption",postCaption);
        params.putString("description",postDescription);
        params.putString("link",postUrl);

        facebook.dialog(this, "feed", params, new FacebookDismissListener(this));
    }

    /**
     * Dispatches key events to android
     * 
     * @param event
     * @return boolean
     */
    @Override
    public boolean dispatchKeyEvent( KeyEvent event ) 
    {
    	// Get the key
    	int key = event.getKeyCode();
    	
    	// Check for volume pressed
    	if( key == KeyEvent.KEYCODE_VOLUME_UP || key == KeyEvent.KEYCODE_VOLUME_DOWN )
    	{
    		// Record the last key pressed time
    		lastKeyTime = System.currentTimeMillis();

    		// Force mute if we can
    		if( volumeMuter != null )
    			VolumeMuter.forceMute();
    	}
    	
    	// Volume keys are time-stamped for onWindowFocusChanged and still passed on, so the system
    	// volume still changes.
    	return super.dispatchKeyEvent( event );
    }
    
    /**
     * Dispatches touch event
     * 
     * @param event
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	try
    	{
    	lastTouchTime = System.currentTimeMillis();
		
    	long eventTime = event.getEventTime();
    	int count = event.getPointerCount();
    	
    	// Only the i == 0 pass forwards down and up events, so each MotionEvent sends at most one
    	// down or up to native code. For POINTER_DOWN and POINTER_UP, the acting pointer comes
    	// from the action index, not from i.
    	for (int i = 0; i < count; ++i) {
    		int pointer = event.getPointerId(i);
    		int pointerAction = event.getAction();
    		int px = (int)event.getX(i);
    		int py = (int)event.getY(i);
    		pointerAction &= MotionEvent.ACTION_MASK;

    		if ((pointerAction == MotionEvent.ACTION_POINTER_DOWN) 
    				|| (pointerAction == MotionEvent.ACTION_POINTER_UP)) {
    			// Example: a POINTER_DOWN for the second finger has action 0x0105. Masking with
    			// ACTION_POINTER_ID_MASK and shifting right by ACTION_POINTER_ID_SHIFT (8) gives
    			// index 1.
    			int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
    			pointer = event.getPointerId(pointerIndex);
    			px = (int)event.getX(pointerIndex);
    			py = (int)event.getY(pointerIndex);
    		}
    		if (pointerAction == MotionEvent.ACTION_DOWN || pointerAction == MotionEvent.ACTION_POINTER_DOWN) {	    			
    			if (i == 0) {
    				touchInTopOffset = false;
    				// Touches above topOffset are clamped to y = 0 and flagged in
    				// touchInTopOffset. Touches below it are shifted up by topOffset, so native
    				// code sees surface coordinates. With topOffset 40, y 100 becomes 60 and y 10
    				// becomes 0.
    				if (py >= topOffset)
    					__iX$__8Qxxy6EZ07SxFCN2b$_ZRrw__(px, py - topOffset, pointer, eventTime);  
    				else {
    					touchInTopOffset = true;
    					__iX$__8Qxxy6EZ07SxFCN2b$_ZRrw__(px, 0, pointer, eventTime);
    				}
    			}
    		}
    		else if ((pointerAction == MotionEvent.ACTION_UP) || (pointerAction == MotionEvent.ACTION_POINTER_UP)
    				|| (pointerAction == MotionEvent.ACTION_CANCEL)) {
    			// An up or cancel after an exit request shuts the activity down before the event
    			// is forwarded.
    			if (exitRequested)
    				shutdown();

    			if (i == 0) {
    				if (py >= topOffset)
    					__iX$__qnoK77PIXixMeAAztdVE6Q__(px, py - topOffset, pointer, eventTime);
					else
						__iX$__qnoK77PIXixMeAAztdVE6Q__(px, 0, pointer, eventTime);
    			}
    		}
    		else if (exitRequested || (pointerAction == MotionEvent.ACTION_MOVE)) {
    			// Moves above topOffset are dropped, not clamped. Once exitRequested is set, every
    			// other action, moves included, goes to surfaceDestroyed instead of native code.
    			if (py >= topOffset) {
	    			if (!exitRequested) {
	    				int historySize = event.getHistorySize();

	    				for (int h = 0; h < historySize; ++h)
	    					__iX$__NMDduKG$_b7u1LUJMAuq14g__((int)event.getHistoricalX(i, h), (int)event.getHistoricalY(i, h) - topOffset,
	    							pointer, event.getHistoricalEventTime(h));
	    				__iX$__NMDduKG$_b7u1LUJMAuq14g__(px, py - topOffset, pointer, eventTime);
	    			}
	    			else {
	    				surfaceDestroyed(null);
	    			}
    			}
    		}
    	}
    	}
    	catch( Exception e ){};
    	
   		// Always consumes the event, so views in the layout never receive touches. lastTouchTime
   		// is set even when forwarding throws.
   		return true;
    }
    
    /**
     * Dispatches Trackball events
     * 
     * @param ev
     * @return true
     */
    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
    	return true;
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    /**
     * Called by the framework whenever an activity terminates
     * @param requestCode - The request code
     * @param resultCode - The result code
     * @param data  - The data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// If this was the license check return code, handle it
    	if (requestCode == 4576) {
    		// 4576 is the request code launchPreferences uses for the licensing screen. Whatever
    		// that screen returns, the app quits.
    		exitRequested = true;
    		RequestQuit();
    	}
    	else if ((requestCode >= 9000) && (requestCode <= 9100)) {
    		// Codes 9000 through 9100 inclusive belong to iXOnline, and 6123 belongs to
    		// BillingManager.
    		if (onlineService != null)
    			iXOnline.onActivityResult(requestCode, resultCode, data);
    	}
    	else if (requestCode == 6123) {
    		if (adHelper != null)
    			BillingManager.onActivityResult(requestCode, resultCode, data);
    	}
    	else if( requestCode == 3498 )
    	{
    		// Each stored callback runs at most once: both are cleared whatever the result. A
    		// result code other than OK or CANCELED runs neither.
    		facebookPending = false;
    		
    		if( (resultCode == Activity.RESULT_OK) && (onOkRunnable != null) )
    			m_Activity.runOnUiThread( onOkRunnable );
    		else if( (resultCode == Activity.RESULT_CANCELED) && (onCancelRunnable != null) )
    			m_Activity.runOnUiThread( onCancelRunnable );
    		
    		// Clear the call backs
    		onOkRunnable = null;
    		onCancelRunnable = null;
    	}
    	else if ((requestCode == 8762) && (rateDialogManager != null)) {
    		RateDialogManager.onPlusOneResult(resultCode);
    	}
    }
    

    /**
     * Called when the user presses the back key
     */
    @Override
    public void onBackPressed() {
        // The ad layer gets the back press first and may consume it.
        if( mX.instance != null && mX.onBackPressed() )
        	return;
        
        super.onBackPressed();
    }
    
    @Override
    public void onConfigurationChanged(Configuration config) {
        Log.i("iX", "Config Changed " + config);
    	
    	// While paused, only the framework sees the change. Native code is not told, and rotation
    	// is not recomputed until a change arrives while unpaused.
    	if (paused)
    		super.onConfigurationChanged(config);
    	else {
    		AnalyticsTrack("onConfigChanged", "Config", String.valueOf(config));
    		fixConfigForModel(config);
    		super.onConfigurationChanged(config);

    		__iX$__$q8n1pYK8oLUvzEnyn95u03pimI6qGpD(config.orientation);
    		if (allowRotation && (Build.VERSION.SDK_INT >= 8)) {
    			int r = StorageUtils.getCorrectedRotation(getWindowManager().getDefaultDisplay());

    			// A landscape report at rotation 0 while portrait is requested switches into
    			// landscape mode. Nothing in this method sets landscapeMode back to 0.
    			if ((config.orientation == Configuration.ORIENTATION_LANDSCAPE) && (r == 0) && (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
    				landscapeMode = 1;
    				Log.i("iX", "Setting Device into Landscape mode");
    				rotation = StorageUtils.getCorrectedRotation(getWindowManager().getDefaultDisplay());
    				setRequestedOrientation(landscapeOrientation);
    			}
    			else
    				rotation = r;

    			DisplayMetrics dm = new DisplayMetrics();
    			getWindowManager().getDefaultDisplay().getMetrics(dm);
    			int w = dm.widthPixels;
    			int h = dm.heightPixels;

    			if (isTablet && (((w == 600) && (h == 1024)) || ((w == 1024) && (h == 600)))) {
    				h -= 20;
    			}

    			__iX$__TBBgKdwPC9C4cwQCvMcV9fHqhBtBS280(orientationForDegrees(lastOrientationDegrees), landscapeMode, rotation);
    			__iX$__Ki$_Yif9MsfHrZofhUxfXjv5fm6nitCja(w, h, xdpi, ydpi);
    		} else if (storageUtils != null) {
    			int r = StorageUtils.getCorrectedRotation(getWindowManager().getDefaultDisplay());

    			if (r != rotation) {
    				rotation = r;
    				__iX$__TBBgKdwPC9C4cwQCvMcV9fHqhBtBS280(orientationForDegrees(lastOrientationDegrees), landscapeMode, rotation);
    			}
    		} else if (Build.VERSION.SDK_INT < 8) {
    			// Below API 8, rotation comes from the configuration alone: 1 for landscape, 0 for
    			// portrait, unchanged otherwise.
    			if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
    				rotation = 1;
    			} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
    				rotation = 0;
    			}
    			__iX$__TBBgKdwPC9C4cwQCvMcV9fHqhBtBS280(orientationForDegrees(lastOrientationDegrees), landscapeMode, rotation);
    		}
    	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Check for a corrupt install
    	if (nativeLoadFailed) {
        	// With unbound native methods, any native call would throw UnsatisfiedLinkError. This
        	// path therefore only shows the corrupt-install dialog and lets the framework finish
        	// onCreate.
        	m_Activity = this;
        	runOnUiThread(new CorruptInstallDialog(this));    		
    	}
    	
    	if (nativeLoadFailed) {
    		try {
    			super.onCreate(savedInstanceState);
    		} catch (Exception e) {
    		}
    		return;
    	}

    	// Full init runs only for the first instance in the process. A later instance, created
    	// while m_Activity is still set, keeps the existing static state and runs only the
    	// framework steps after this block.
    	if (m_Activity == null) {
    		requestWindowFeature(Window.FEATURE_NO_TITLE);
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        	// Below API 9, rotation is turned off and the screen is fixed to portrait.
        	if (Build.VERSION.SDK_INT < 9) {
        		allowRotation = false;
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    		}
    		if (!allowRotation && (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    		}
        	FlurryAgent.setCaptureUncaughtExceptions(false);
        	FlurryAgent.setLogEnabled(false);
	    	m_Activity = this;
	    	
	    	settings = new PreferenceStore();
	    	PreferenceStore.initInstallIds();

	    	// Set the volume control stream to use music volume
	    	setVolumeControlStream(AudioManager.STREAM_MUSIC);

	    	// Create the volume muter
	    	volumeMuter = new VolumeMuter();

	    	calendar = Calendar.getInstance();

	    	Calendar expiryCal = Calendar.getInstance();
	    	expiryCal.set( 2013, Calendar.NOVEMBER, 1 );

	    	if( calendar.before(expiryCal) )
	    		runOnUiThread(new ExpiryCheckRunnable(this));


	    	// If android is set to not keep Activities alive
	    	// then issue a warning message
	    	int alwaysFinish = 0;
	    	try
	    	{
	    		alwaysFinish = Integer.parseInt( Settings.System.getString( m_Activity.getContentResolver(),
					Settings.System.ALWAYS_FINISH_ACTIVITIES));
	    	}
	    	catch( Exception e ){};

	    	// Warn the user
	    	if( alwaysFinish != 0 )
	    		m_Activity.runOnUiThread(new DontKeepActivitiesWarning());

	    	// If an iap purchase was left in progress, clear the flag and show a dialog
	    	if( PreferenceStore.getBoolean("IAPIP") ) {
	    		PreferenceStore.setBoolean("IAPIP", false);
	    		runOnUiThread(new IncompletePurchaseDialog(this));
	    	}

	    	// Create the rate dialog manager
	    	rateDialogManager = new RateDialogManager();

	    	// Get the version
	    	try {
				PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				versionName = pInfo.versionName;
				versionCode = pInfo.versionCode;
			} 
	    	catch (Exception e) {}

	    	OrientationEvents(1);	    	
	    	orientationPending = true;
	    	orientationEnabled = false;
	    	
			try
			{
				autoRotateOff = Integer.parseInt(
					Settings.System.getString(m_Activity.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION)) == 0;
			}
			catch (Exception e) {}
	    	
	    	String model = Build.MODEL == null ? "Unknown" : Build.MODEL.toLowerCase();
	    	
	    	if (Build.MODEL.equals("Kindle Fire"))
	    		isTablet = true;
	    	if (Build.MODEL.equals("Nexus 7"))
	    		isNexus7 = true;
	    	
	    	// If the manifest requests landscape, see what the profile says
	    	if( getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE )
	    	{
	    		// See what the preference is
	    		if( PreferenceStore.getSurfaceOrientation().equals( "portrait" ) )
	    		{
	    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    			forcedPortrait = true;
	    		} else {
	    			forcedLandscape = true;
	    			setRequestedOrientation(landscapeOrientation);
	    			landscapeMode = 1;
	    		}
	    	} else if (allowRotation && PreferenceStore.getSurfaceOrientation().equals( "landscape" )) {
	    		forcedLandscape = true;
	    		setRequestedOrientation(landscapeOrientation);
	    		landscapeMode = 1;
	    	}

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			Display display = getWindowManager().getDefaultDisplay();
			rotation = 0;
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			xdpi = dm.xdpi;
			ydpi = dm.ydpi;

			// If metrics was broken on old devices, use a fixed dpi
			if (((xdpi < 100) || (ydpi < 100)) && (Build.VERSION.SDK_INT < 9)) {
				xdpi = ydpi = 264;
			}

			// Physical size in inches, swapped so that h is the longer side.
			float w = width / xdpi;
			float h = height / ydpi;

			if (!(h > w)) {
				float temp = w;
				w = h;
				h = temp;
			}

			// Check for bad dpi
			float ratio = h / w;
			float dpiRatio = xdpi / ydpi;

			// Rejects implausible metrics: a long-to-short ratio over 2, or an x/y dpi ratio
			// outside 0.588..1.70 (0.588 is 1/1.70). Example: 480x800 at 240/240 dpi gives 2.0 by
			// 3.33 inches, ratio 1.67 and dpiRatio 1, so the values are kept. xdpi 160 with ydpi 320
			// gives dpiRatio 0.5, and both are reset to 326.
			if ((ratio > 2.0f) || (dpiRatio > 1.70) || (dpiRatio < 0.588)) {
				xdpi = ydpi = 326;
			}

			screenWidth = width;
			screenHeight = height;

			int pixelFormat = display.getPixelFormat();

			Log.i("iX", "Width = " + width + " Height = " + height +
					" xdpi = " + xdpi + " ydpi = " + ydpi + " format = " + pixelFormat);

			// RGBA_8888 rendering is turned off for three listed models, for API below 9, when
			// either side is 320 pixels or less, or for a display format other than RGBA_8888,
			// RGBX_8888 or 5. The flag steers both the window and holder formats and the EGL
			// config scoring.
			if (model.equals("milestone") || model.equals("droid") || model.equals("supersonic") || (Build.VERSION.SDK_INT < 9) 	||
					(dm.widthPixels <= 320) || (dm.heightPixels <= 320) ||
					((pixelFormat != PixelFormat.RGBA_8888) && (pixelFormat != PixelFormat.RGBX_8888) && (pixelFormat != 5)))
				use8888 = false;

			// No music looping for this package family
			if (getPackageName().contains("com.jalmelia.mixt"))
				musicLoopEnabled = false;

			Log.i("iX", "Version: " + Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ") Device: " + Build.MODEL + "(" + Build.DEVICE + ")" +
					" Manufacturer:" + Build.MANUFACTURER + " ABI: " + Build.CPU_ABI +
					" W = " + display.getWidth() + " H = " + display.getHeight() + " FORMAT= " + display.getPixelFormat() + " Use888 = " + use8888);
			String hardware = "";
			if (Build.VERSION.SDK_INT >= 8)
				hardware = Build.HARDWARE;
			Log.i("iX", "Board: " + Build.BOARD + " Brand: " + Build.BRAND + " Product: " + Build.PRODUCT + " Tags: " + Build.TAGS + " Type: " + Build.TYPE
					+ " User: " + Build.USER + " Fingerprint: " + Build.FINGERPRINT + " Hardware: " + hardware + " Display: " + Build.DISPLAY);

			try	{
				// Get the document path and make sure we have some space available
				filesDir = getApplicationContext().getFilesDir().toString();
			}
			catch (Exception e) {
				AnalyticsTrack0("LowSpace");
				runOnUiThread(new LowStorageDialog(this));
				filesDir = getApplicationInfo().dataDir + "/files";
			}
			//Give bigger copy buffer for more than HVGA screen
			buffer = new int[dm.widthPixels > 320 || dm.heightPixels > 480 ? 0x100000 : 0x80000];//1mb : 500kb
			
			// This block runs only when the application is not flagged debuggable. In a debuggable
			// build, initialized stays false and native init is skipped.
			if ((m_Activity != null) && ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0)) {
				if (use8888)
					getWindow().setFormat(PixelFormat.RGBA_8888);
				
				appContext = getApplicationContext();
				assets = getAssets();
				soundBank = new AudioTrack[24];
				
				crc = new CRC32();
				flags = getApplicationInfo().flags;
				
				// Grab the version and code
				String version = iXActivity.versionName;
				int code = iXActivity.versionCode;
				
				// have we shown this version's release notes yet?
				int curNotes = PreferenceStore.getInt("ReleaseNotes");
				// Release notes are handled once per version code. ReleaseNotes advances only when
				// a non-blank "<code>.txt" asset exists, so a version without notes is checked
				// again on every launch.
				if( curNotes < code ) {
					// read the release notes.  They are a text file named after the version code
					String filename = code + ".txt";
					String relnotes = AssetLoader.readAsset( filename );
					
					// if we had some release notes
					if( relnotes != null && !relnotes.trim().equals("") ) {
						// update the release notes so the user won't see them again.
						PreferenceStore.setInt("ReleaseNotes", code );
						
						// show the release notes
						NoticeQueue.queueNotice( "What's New in Version " + version, relnotes );
					}
				} else {
					AssetLoader.queueRunNotice();
				}
				
				System.gc();
				sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
				surfaceView = new SurfaceView(this);
				surfaceView.setWillNotDraw(true);
				
				SurfaceHolder holder = surfaceView.getHolder();
				holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
				if (use8888) {
					holder.setFormat(PixelFormat.RGBX_8888);
				}
				
				holder.addCallback(this);
				setContentView(surfaceView);
				deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
				
				adListener = new LicenseCallback( this, (byte) 0 );
				// Make sure we do not use license checker for vzw, zsa or getjar builds
				if( !getPackageName().endsWith("vzw") && !getPackageName().endsWith("zsa") && !getPackageName().endsWith("getjar") ) {
					String rid = String.valueOf(PreferenceStore.getJri());
					String uid = PreferenceStore.getJuid();
					// The device is identified by the secure ANDROID_ID joined with the stored
					// user id. Java string concatenation turns a null part into the text "null".
					String anid = deviceId + uid;
					
					licenseChecker = new LicenseChecker( this, 
						new LicenseStorage( this, new LicenseRequest( salt, this.getPackageName(), anid, rid )),
						"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgmOO5y1mhUpJliVI3yK2rnyJ9FLLO4fID7SQNHdKW4r7MvkcZPcX0JMM5kYLEvuYd3281pq/vkOWvaCut9meZAALqhM5pAJJC/+F+PmSPnO48RFYEQHHnTzgKDKWdSuang7AcYs0pYZBbhpjYQSu+P68bj6EEt0tLrWrfXK9jcflY27Lq+fjr/4swV7wwkI2Bbazc6KbjmKYwK1Szw1+VtXeEsOQdD3KWu6DsrMclxJiDJYa4hk/PzhFXXuc6c4WxO9hE4rSSSowTWjH6NcFbzPiyM7j3oheIxglyAmROvBaCluO81fCFZIKqPBoALS1CsMadiA7cqIPNJWJiPW02wIDAQAB" );
					licenseChecker.checkLicense(adListener);
				}
				else {
					// No license check: clear the pending count and pending counter
					pendingCount = 0;
					pendingCounter = 0;
					noLicenseHandler = new NoLicenseHandler();
				}

				String externalCachePath = null, cachePath = null;
				try	{
					// API 8+: use StorageUtils for rotation and the external cache path
					if (Build.VERSION.SDK_INT >= 8) {
						if (storageUtils == null)
							storageUtils = new StorageUtils();

						rotation = StorageUtils.getCorrectedRotation(display);
						externalCachePath = StorageUtils.getExternalCachePath(appContext);
					}
					
					cachePath  = getApplicationContext().getCacheDir().toString();
				}
				catch (Exception e) {}

				int configOrientation = getResources().getConfiguration().orientation;

				// Orientations forced from the profile take precedence. Otherwise, on API 8+, a
				// device reporting landscape at rotation 0 is switched into landscape mode, and
				// anything else is pinned to portrait.
				if (allowRotation && (Build.VERSION.SDK_INT >= 8) && !forcedLandscape && !forcedPortrait) {
					if ((configOrientation == Configuration.ORIENTATION_LANDSCAPE) && (rotation == 0)) {
						landscapeMode = 1;
						rotation = StorageUtils.getCorrectedRotation(getWindowManager().getDefaultDisplay());
						setRequestedOrientation(landscapeOrientation);
					}
					else {
						landscapeMode = 0;
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						rotation = StorageUtils.getCorrectedRotation(getWindowManager().getDefaultDisplay());
					}
				} else if (allowRotation && (Build.VERSION.SDK_INT < 8)) {
					if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
						rotation = 1;
					} else if (configOrientation == Configuration.ORIENTATION_PORTRAIT) {
						rotation = 0;
					}
				}

				__iX$__TBBgKdwPC9C4cwQCvMcV9fHqhBtBS280(orientationForDegrees(lastOrientationDegrees), landscapeMode, rotation);
			
				if (isTablet && (((width == 600) && (height == 1024)) || ((width == 1024) && (height == 600)))) {
					height -= 20;
				}
			
				__iX$__Ki$_Yif9MsfHrZofhUxfXjv5fm6nitCja(width, height, xdpi, ydpi);

				// A zero result from native init kills the process at once. initialized is set
				// only if the process survives.
				if (__iX$__A$_yyXMpvpJc_(filesDir, cachePath, externalCachePath, this.getPackageName(), Build.VERSION.SDK_INT, getApplicationInfo().sourceDir) == 0) {
					try {
						android.os.Process.killProcess(android.os.Process.myPid());
					} catch (Exception e) {
					}
				}
				initialized = true;
			}
    	}
    	super.onCreate(savedInstanceState);
    	
    	// Immersive mode needs API 11 or later and a content view. contentView is set only through
    	// the setContentView override.
    	if ((contentView != null) && (Build.VERSION.SDK_INT >= 11)) {
			if (immersiveController == null)
	    		immersiveController = new ImmersiveModeController();

			immersiveController.enableImmersive(contentView);
    	}
    	
		fixConfigForModel(getResources().getConfiguration());

    	getWindow().setAttributes(getWindow().getAttributes());
    	// Disable the install receiver once StatsRC is above 1
    	if( PreferenceStore.getLong("StatsRC") > 1 )
    		getPackageManager().setComponentEnabledSetting(new ComponentName(this, iXInstallReceiver.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    	
    	// Set anything not needed to null to free memory
    	buffer = null;
    	
    	System.gc();
    	
    	// Runs on every onCreate, including the later-instance path, but not after a failed native
    	// load.
    	__iX$__LAFgXLsVf0Ybw7U92tFXtA__( 0, null );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
    	return false;
    }
    
    /**
     * Releases resources and shuts down
     */
    @Override
    protected void onDestroy() {
		// The volume is restored first, before shutdown() can end the process.
		if (volumeMuter != null)
			VolumeMuter.restoreVolume();
    	try
    	{
    		AnalyticsTrack0("onDestroy");
    		AnalyticsEndSession();
    		if (buffer != null) {
    			buffer = null;
    		}
    		if (licenseChecker != null) {
    			licenseChecker.destroy();
    			licenseChecker = null;
    		}
    	}
		catch (Exception e) {}
    	shutdown();
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Menu keys, and any key before native init, go to the framework untouched.
    	if ((keyCode == KeyEvent.KEYCODE_MENU) || !initialized)
    		return super.onKeyDown(keyCode, event);
    	// Text input mode swallows all key downs here; characters are sent from onKeyUp. A back
    	// press within 400 ms of the last touch is dropped: after a touch at t=1000 ms, back is
    	// ignored until t=1400 ms.
    	if (textInputMode || ((keyCode == KeyEvent.KEYCODE_BACK) && ((System.currentTimeMillis() - lastTouchTime) <= 400))) {
    		return true;
    	}
    	
    	if (keyCode != KeyEvent.KEYCODE_BACK)
    		__iX$__6FzGtBl4ksnXDR$JJB0Q$_w__(keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back with scan code 305 is reported to native code as 101 and is not passed to the
			// framework.
			if (event.getScanCode() == 305) {
				__iX$__6FzGtBl4ksnXDR$JJB0Q$_w__(101);
				return true;
			}
			__iX$__6FzGtBl4ksnXDR$JJB0Q$_w__(keyCode);
			// Native code decides only on the first down of a back press, and a result other than
			// 1 consumes the key. While backKeyDown stays set (onKeyUp clears it), repeats fall
			// through to the framework.
			if (!backKeyDown) {
				backKeyDown = true;
				if (__iX$__KKg7lfW7Yfk_() != 1) return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (!initialized)
    		return super.onKeyUp(keyCode, event);
    	if (keyCode == KeyEvent.KEYCODE_MENU)
    		return super.onKeyUp(keyCode, event);
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && backKeyDown) {
    		backKeyDown = false;
    	}
        if (textInputMode) {
			int key = event.getDisplayLabel();
			if (key != 0) {
				// Display labels 65..90 are the upper-case letters. Adding 32 gives the lower-case
				// letter, e.g. 'Q' (81) becomes 'q' (113).
				if ((key >= 65) && (key <= 90) && !event.isShiftPressed()) { //Lower-case A-Z unless shift is held
					key
					+= 32;
				}
				__iX$__ESYQXFk02I5NGj8TeYR1CQ__((char) key);
				return true;
			} else {
				// Keys without a label map to control characters: back and delete to 8
				// (backspace), enter to 13 (carriage return), space to 32. Any other unlabeled key
				// sends nothing.
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK :
				case KeyEvent.KEYCODE_DEL :
					key = 8;
					break;
				case KeyEvent.KEYCODE_ENTER :
					key = 13;
					break;
				case KeyEvent.KEYCODE_SPACE :
					key = 32;
					break;
				default :
					break;
				}
				if (key != 0) {
					__iX$__ESYQXFk02I5NGj8TeYR1CQ__((char) key);
				}
			}
        }
        // The key-up is still reported to native code after any character was sent, using the same
        // 305-to-101 mapping as onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getScanCode() == 305)) {
        	__iX$__78Pa5IQf6MMM0$_1sOrI7pQ__(101);
        } else {
        	__iX$__78Pa5IQf6MMM0$_1sOrI7pQ__(keyCode);
        }
    	return super.onKeyUp(keyCode, event);
    }

    /**
     * Handles onPause events from the framework
     */
    @Override
    protected void onPause() {
    	try	{
    		pauseAll(true);
			if (volumeMuter != null)
				volumeMuter.scheduleUnmute();
			if ((storageUtils != null) && !PreferenceStore.isBackupRestoreDisabled()) {
				StorageUtils.notifyBackupChanged(appContext);
			}
    	}
    	catch (Exception e) {}
        super.onPause();
    	try
    	{
    		if( mX.instance != null )
    			mX.Pause();
    	}
    	catch( Exception e ){};
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	super.onPrepareOptionsMenu(menu);
    	return false;
    }
    
    /**
     * Handles the onResume events from the framework
     */
    @Override
    protected void onResume() {
    	try
    	{
	    	if (exitRequested)
				__iX$__jzILV6GbF1LXmohc8AmOLw__();
			// Without window focus, resuming waits for onWindowFocusChanged(true), which calls the
			// same method.
			if (hasWindowFocus) {
				resumeAudioAndSensors();
			}
			
			if( volumeMuter != null )
				VolumeMuter.muteIfNeeded();
    	}
        catch (Exception e) {}
        super.onResume();
    	try
    	{
    		if( mX.instance != null )
    			mX.Resume();
    	}
    	catch( Exception e ){};
    	try
    	{
			autoRotateOff = Integer.parseInt(
				Settings.System.getString(m_Activity.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION)) == 0;
		}
        catch (Exception e) {}
    }
    
    @Override
    public void onSensorChanged(SensorEvent event) {
		try {
			// Forwards values[0..2] with the stored sensorTime.
			__iX$__utl$_QTIOrqs2b8HzNbGhQeN$AzOtLfjW(event.values[0], event.values[1], event.values[2], sensorTime);
		} catch (Exception e) {
		}
	}

    /**
     * Handles the onStop events from the framework
     */
    @Override
    protected void onStop() {
    	AnalyticsEndSession();
    	AnalyticsRestartSession();
        super.onStop();
    }
    
    /**
     * Resumes or pauses when the window focus changes
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
		try
    	{
	    	if (exitRequested && hasFocus)
				__iX$__jzILV6GbF1LXmohc8AmOLw__();
			hasWindowFocus = hasFocus;
			if (hasFocus)
				resumeAudioAndSensors();
			else {
				// lastKeyTime is set in dispatchKeyEvent, for volume keys only. The partial pause
				// needs API 11 or later and a key press within 1000 ms.
				if ((Build.VERSION.SDK_INT >= 11) && ((System.currentTimeMillis() - lastKeyTime) < 1000)) {
					// Volume key pressed recently: pause without stopping audio
					pauseAll(false);
				} else {
					pauseAll(true);
				}
			}
			super.onWindowFocusChanged(hasFocus);
    	}
    	catch( Exception e ){};
	}
    
    @Override
    public void setContentView(View view) {
    	contentView = view;
    	super.setContentView(view);
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
    	surfaceHolder = holder;
		
		if (stereo3DEnabled)
			Stereo3DSetEnabled(1);
		
    	// Skipped during a rebuild in SwapBuffers, so the format change made there does not
    	// schedule another rebuild. Here native code gets the height minus topOffset and zero dpi
    	// values.
    	if (!surfaceRecreating)
    		try {
    			// Same 20-pixel trim for 600x1024 tablets as in onCreate and
    			// onConfigurationChanged; keep the three in step. For example, 1024x600 is passed
    			// as 1024x580.
    			if( isTablet && (((width == 600) && (height == 1024)) || ((width == 1024) && (height == 600)))) {
    				height -= 20;
    			}
    			__iX$__Ki$_Yif9MsfHrZofhUxfXjv5fm6nitCja(width, height - topOffset, 0f, 0f);
    			surfaceNeedsRecreate = true;
    		} catch( Exception e ){};
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    	AnalyticsTrack0("sCreate");
    	surfaceHolder = holder;
    	surfaceNeedsRecreate = true;
    	renderReady = true;
    }

    /**
     * Shuts down app when surface is destroyed
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    	surfaceHolder = null;

		// Tears down only when a real exit is under way: quitting, exitRequested or finishing.
		// During a rebuild this is ignored unless exit was already requested. dispatchTouchEvent
		// also calls this with a null holder once exitRequested is set.
		if (!surfaceRecreating || exitRequested)
			if (quitting || exitRequested || this.isFinishing()) {
				try	{
					AnalyticsTrack2("sDestroy", "isF", "" + isFinishing(), "isN", holder == null ? "Y" : "N");
					AnalyticsEndSession();
					if (musicPlayer != null) {
						musicPlayer.stop();
						musicPlayer.release();
						musicPlayer = null;
					}
					if (sensorManager != null) {
						sensorManager.unregisterListener(m_Activity);
						sensorManager = null;
					}
					for ( int i = 0; i < 24; ++i) {
						if (soundBank[i] != null) {
							soundBank[i].stop();
							soundBank[i].release();
							soundBank[i] = null;
						}
					}
					
					Thread.sleep(250);

					// renderReady makes the native exit call and shutdown happen once per surface.
					// It is cleared here and set again only by surfaceCreated. shutdown runs here
					// only when not finishing; otherwise onDestroy calls it.
					if (renderReady) {
						__iX$__jzILV6GbF1LXmohc8AmOLw__();
						renderReady = false;
						if (!this.isFinishing())
							shutdown();
					}
				} catch (Exception e) {
				}
			}
    }
}
