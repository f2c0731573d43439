/*
 * Checks iXActivity's service calls under Robolectric. These cover settings kept in the shared
 * preferences, analytics lines, the text-entry dialog and soft keyboard, and the feed-post dialog
 * with its busy flag. Device calls are checked too: vibration, screen flags, orientation, folders,
 * sharing and store links, plus asset opening. Host.analytics() returns and clears the analytics
 * lines logged since its last call.
 */
package com.jalmelia.ix;

import static com.jalmelia.ix.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Process;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.EditText;

import java.io.File;
import java.util.List;

import javax.microedition.khronos.egl.DeviceEGL;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import testsupport.Game;

/** Jobs: settings, analytics, text input, Facebook and the engine's device calls. */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

	private iXActivity a;

	@Before
	public void launch() throws Exception {
		a = Host.start().get();
		iXActivity.setTextInput(false);
	}

	@Test
	public void settingsAreSavedAndAChangedPreferenceReachesTheEngine() {
		// A boolean setting never saved reads false, and a long one reads 0.
		assertFalse(iXActivity.GetBoolSetting("Sfx"));
		iXActivity.SaveBoolSetting("Sfx", true);
		// SetOption(1, 1) both stores SurfacePillarbox and passes (1, 1) to the engine.
		iXActivity.SetOption(1, 1);
		assertTrue(iXActivity.GetBoolSetting("Sfx") && iXActivity.GetBoolSetting("SurfacePillarbox"));
		assertEngineGot("__iX$__a4jg1GoSis8VvGwhDsxa7Q__(1, 1)");
		assertEquals(0, iXActivity.getLongSetting("Best"));
		// 1L << 40 needs more than 32 bits, so the round trip shows the value is kept as a long.
		iXActivity.saveLongSetting("Best", 1L << 40);
		assertEquals(1L << 40, iXActivity.getLongSetting("Best"));
		// Writing the preferences directly still reaches the engine: option 5 gets 1 for the
		// boolean, and option 4 gets 30 from the string.
		Host.prefs().edit().putBoolean("DeviceCPUAggressive", true).putString("GraphicsMaxFPS", "30").commit();
		assertEngineGot("__iX$__a4jg1GoSis8VvGwhDsxa7Q__(5, 1)");
		assertEngineGot("__iX$__a4jg1GoSis8VvGwhDsxa7Q__(4, 30)");
	}

	@Test
	public void analyticsSessionReportsTheStartTheInitErrorsAndTheMarketInstall() throws Exception {
		Host.analyticsOn();
		// The store's broadcast to the manifest's receiver
		Intent install = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(a.getPackageName())
				.putExtra("referrer", "utm_source=Ads&utm_medium=cpc&utm_campaign=Spring");
		((BroadcastReceiver) Class.forName(a.getPackageManager().queryBroadcastReceivers(install, 0).get(0).activityInfo.name)
				.getDeclaredConstructor().newInstance()).onReceive(a.getApplicationContext(), install);
		// No usable config: the surface fails, an init error
		DeviceEGL.configs.clear();
		// With no configs, window surface creation fails on the swap, and the session later
		// reports that as an init error.
		iXActivity.InitEGL();
		a.surfaceCreated(null);
		iXActivity.SwapBuffers();
		iXActivity.AnalyticsStartSession("KEY");
		// Starting the session sends the waiting events in order: onCreate, the init errors, the
		// GL details and the market install.
		List<String> log = analytics();
		assertEquals("session start KEY (com.jalmelia.mixtapprentice)", log.get(0));
		assertTrue(log.get(1), log.get(1).matches("event onCreate \\{.*Manufacturer=.*Name=com.jalmelia.mixtapprentice.*Screen=\\d+x\\d+ .*\\}"));
		assertTrue(log.get(2), log.get(2).matches("event InitErrors \\{.*Error=eCWS Failed eCWS Failed CWS Failed .*\\}"));
		assertTrue(log.get(3), log.get(3).matches("event GL \\{.*Vendor=Stand-in GL, Version=OpenGL ES-CM 1.1 stand-in\\}"));
		assertEquals(5, log.size());
		// The referrer arrives raw, then split into its utm parts, lower-cased and in key order.
		assertTrue(log.get(4), log.get(4).matches("event MarketInstall \\{.*FirstInstall=1.*Referrer=utm_source=Ads&utm_medium=cpc&utm_campaign=Spring, "
				+ "utm_campaign=spring, utm_medium=cpc, utm_source=ads\\}"));

		iXActivity.AnalyticsEndSession();
		// Restarting after an end opens a new session under the same key.
		iXActivity.AnalyticsRestartSession();
		assertEquals(List.of("session end KEY", "session start KEY (com.jalmelia.mixtapprentice)"), analytics());
	}

	@Test
	public void eventsTimedEventsPageViewsAndErrorsFollowTheOptOuts() {
		Host.analyticsOn();
		iXActivity.AnalyticsStartSession("KEY");
		analytics();
		Runnable all = () -> {
			iXActivity.AnalyticsTrack("Level", "Id", "3");
			iXActivity.AnalyticsTrackStartTimed("Boss");
			iXActivity.AnalyticsTrackEndTimed("Boss");
			iXActivity.AnalyticsTrackPageView();
			iXActivity.AnalyticsTrackDiag("Diag", "k", "v", null, null);
			iXActivity.AnalyticsTrackError("Save", "disk full");
		};
		all.run();
		List<String> log = analytics();
		// With both opt-outs off all six calls log; the timed end carries its length in ms.
		assertEquals(6, log.size());
		assertEquals("event Level {Id=3}", log.get(0));
		assertEquals("event Boss {} timed", log.get(1));
		assertTrue(log.get(2), log.get(2).matches("end timed Boss \\d+ms"));
		assertEquals("page view", log.get(3));
		assertTrue(log.get(4), log.get(4).matches("event Diag \\{I=IPN=.*, TSFI=\\d+, k=v\\}"));
		assertEquals("error Save Desc=disk full", log.get(5));

		Host.prefs().edit().putBoolean("AnalyticsNoAdvanced", true).commit();
		all.run();
		log = analytics();
		// AnalyticsNoAdvanced leaves two lines, with the Diag event first.
		assertTrue(log.size() == 2 && log.get(0).startsWith("event Diag"));

		Host.prefs().edit().putBoolean("AnalyticsNoAdvanced", false).putBoolean("AnalyticsNoBasic", true).commit();
		all.run();
		iXActivity.AnalyticsEndSession();
		// AnalyticsNoBasic silences everything, including the session end.
		assertEquals(List.of(), analytics());

		// A metered network counts as basic analytics off
		Host.prefs().edit().putBoolean("AnalyticsNoBasic", false).commit();
		iXActivity.AnalyticsTrack0("Back");
		assertEquals(List.of("event Back {}"), analytics());
		// A mobile connection silences all six calls again, though no opt-out is set.
		Game.network(ConnectivityManager.TYPE_MOBILE);
		all.run();
		assertEquals(List.of(), analytics());
	}

	@Test
	public void textInputAsksTheEngineForTextAndTogglesTheKeyboard() {
		// Runs once with text and once empty; both reach the engine quoted, the empty one as "".
		for (String text : new String[] { "Bob", "" }) {
			iXActivity.GetString("Your name", "name");
			Game.idle();
			AlertDialog dialog = Host.dialog();
			EditText field = (EditText) shadowOf(dialog).getView();
			assertEquals("name", field.getHint().toString());
			field.setText(text);
			mark();
			// The positive button sends the field's text to the engine.
			Host.click(dialog, AlertDialog.BUTTON_POSITIVE);
			assertEngineGot("__iX$__AI9zJmOQQG4OLidy4CXYkA__(\"" + text + "\")");
		}

		// ShowSoftKeyboard returns 1 when it acts, and the text-input state changes once the game
		// idles.
		assertEquals(1, iXActivity.ShowSoftKeyboard(1));
		Game.idle();
		assertTrue(iXActivity.isTextInputEnabled());
		assertEquals(1, iXActivity.ShowSoftKeyboard(0));
		Game.idle();
		assertFalse(iXActivity.isTextInputEnabled());

		// Not for one maker, nor for screens of 240x320 or less
		ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HTC");
		// For this maker it returns 0 and does nothing.
		assertEquals(0, iXActivity.ShowSoftKeyboard(1));
		ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "robolectric");
		ReflectionHelpers.setStaticField(iXActivity.class, "screenWidth", 240);
		ReflectionHelpers.setStaticField(iXActivity.class, "screenHeight", 320);
		// A 240x320 screen is at the limit and is refused as well.
		assertEquals(0, iXActivity.ShowSoftKeyboard(1));
	}

	@Test
	public void facebookPostSignsInAndOpensTheFeedDialogOnceAtATime() {
		// facebook and facebookBusy are static, so the test clears them first.
		iXActivity.facebook = null;
		iXActivity.facebookBusy = false;
		iXActivity.FBConnectSetApp("4242", "secret");
		iXActivity.FBConnectPostFeed("New score", "I scored 300", "Can you beat it?", "http://example.com/game");
		Game.idle();
		AlertDialog feed = Host.dialog();
		// Before sign-in, the post signs in first and then shows the feed dialog, whose message
		// lists the fields by key in alphabetical order.
		assertEquals("caption: I scored 300\ndescription: Can you beat it?\nlink: http://example.com/game\nname: New score\n", Host.message(feed));
		iXActivity.FBConnectPostFeed("Again", "c", "d", "u");
		Game.idle();
		// While a post is busy a second one is ignored, and the same dialog stays.
		assertSame(feed, Host.dialog());
		Host.click(feed, AlertDialog.BUTTON_POSITIVE);
		assertFalse(iXActivity.facebookBusy);
		// Signed in: straight to the dialog; cancel ends it too
		iXActivity.FBConnectPostFeed("Again", "c", "d", "u");
		// Already signed in, the dialog opens without an idle.
		assertNotSame(feed, Host.dialog());
		Host.click(Host.dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(iXActivity.facebookBusy);

		// Without an app id the sign-in fails, ending the post
		iXActivity.facebook = null;
		// A null app id makes sign-in fail, which clears the busy flag and leaves facebook null.
		iXActivity.FBConnectSetApp(null, null);
		iXActivity.FBConnectPostFeed("x", "y", "z", "w");
		Game.idle();
		assertFalse(iXActivity.facebookBusy);
		assertNull(iXActivity.facebook);
	}

	@Test
	public void deviceCallsReachTheDevice() {
		iXActivity.Vibrate(40);
		iXActivity.KeepScreenOn();
		// Idles first, so any work these calls post has run before the checks.
		Game.idle();
		assertEquals(40, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertNotEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		iXActivity.UnKeepScreenOn();
		iXActivity.SetOrientation(1);
		iXActivity.SetUIHint(1);
		Game.idle();
		assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// SetOrientation(1) then SetUIHint(1) in portrait requests SENSOR_PORTRAIT; SetUIHint(0)
		// pins PORTRAIT without an idle.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, a.getRequestedOrientation());
		iXActivity.SetUIHint(0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());

		// Type 0 gives the app's own Pictures folder, with the sub folder made.
		String dir = iXActivity.GetDir(0, "shots");
		assertTrue(dir, dir.endsWith("/Pictures/shots") && new File(dir).isDirectory());

		// Sharing starts a chooser that wraps a plain-text send carrying the message.
		iXActivity.DoShare("I scored 300", 0);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals("I scored 300", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("text/plain", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

		assertTrue(iXActivity.IsGooglePlayBuild());
		iXActivity.LaunchURL("market://details?id=com.example.other", Intent.ACTION_VIEW);
		// In this build a market link to another app gets a URL-encoded referrer added, with this
		// game as the campaign.
		assertEquals("market://details?id=com.example.other&referrer=utm_source%3Dinapp%26utm_medium%3Dlaunchurl%26utm_campaign%3Dmixtapprentice",
				shadowOf(a).getNextStartedActivity().getDataString());

		// SetThreadPriority returns 0 here and sets the calling thread's priority.
		assertEquals(0, iXActivity.SetThreadPriority(Process.THREAD_PRIORITY_BACKGROUND));
		assertEquals(Process.THREAD_PRIORITY_BACKGROUND, Process.getThreadPriority(Process.myTid()));
	}

	@Test
	public void openAssetHandsTheEngineTheAssetsPlaceInThePackage() {
		iXActivity.OpenAsset("level.plist");
		iXActivity.OpenAsset("music.ogg");
		// Two requests give one jniOpenFile line, so only one of the two assets is handed to the
		// engine.
		assertTrue(Host.engine(), Host.engine().matches("jniOpenFile\\(fd \\d+, \\d+, 1028\\)\n"));
	}

	/** The game built for the other store. */
	public static class OtherStoreBuild extends iXActivity {
		@Override
		public String getPackageName() {
			// This package name makes IsGooglePlayBuild return false.
			return "com.jalmelia.mixtapprenticeamazon";
		}
	}

	@Test
	public void aMarketLinkInTheOtherStoresBuildOpensThatStore() {
		iXActivity other = Robolectric.buildActivity(OtherStoreBuild.class).get();
		// m_Activity is static; pointing it at this activity makes the link calls use its package.
		iXActivity.m_Activity = other;
		assertFalse(iXActivity.IsGooglePlayBuild());
		// An id that shares this game's package prefix gets the same suffix as this build's
		// package name; another id is passed on unchanged.
		iXActivity.LaunchURL("market://details?id=com.jalmelia.other", Intent.ACTION_VIEW);
		iXActivity.LaunchURL("market://details?id=com.example.other", Intent.ACTION_VIEW);
		// the latest start comes first
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.example.other", shadowOf(other).getNextStartedActivity().getDataString());
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.jalmelia.otheramazon", shadowOf(other).getNextStartedActivity().getDataString());
	}
}
