/*
 * Launch helpers shared by every test package. launch() binds the licensing intent to
 * LicenseServer, gives media a fixed length and puts the device on Wi-Fi. It then records the
 * engine log's size, drives iXActivity through create, start and resume, and drains the looper.
 * launchAfresh() adds a reset and waits for the licensing screen. The static logStart is shared by
 * all callers: engineLog() returns only what was written since the most recent launch.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.android.vending.licensing.ILicensingService;
import com.android.vending.licensing.LicenseServer;
import com.jalmelia.ix.iXActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Starts the game as the device would: this machine's store (the refusing licence server stand-in)
 * answers the licensing intent, MediaPlayer knows the run's media, and the launcher activity goes
 * through create, start and resume.
 */
public final class Game {

	/**
	 * Byte length of the engine log file when the last launch began.
	 */
	private static long logStart = 0;

	private Game() {
	}

	/**
	 * Registers the store's licensing service and the media, puts the device on Wi-Fi (the host's
	 * default network is metered, which turns analytics off), then launches iXActivity.
	 */
	public static ActivityController<iXActivity> launch() {
		store();
		// Every media source reports a length of 1000 ms and prepares with no delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		network(ConnectivityManager.TYPE_WIFI);
		// Taken before the activity is created, so every line this launch writes is included.
		logStart = engineLogFile().toFile().length();
		ActivityController<iXActivity> game = Robolectric.buildActivity(iXActivity.class).create().start().resume();
		idle();
		return game;
	}

	/** Binds this machine's store, the refusing licence server, for the licensing intent. */
	public static void store() {
		Application app = RuntimeEnvironment.getApplication();
		// Any bind with an intent equal to this one, carrying that action and package, gets
		// LicenseServer as the bound service.
		Intent licensing = new Intent(ILicensingService.class.getName()).setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(licensing,
				new ComponentName("com.android.vending", LicenseServer.class.getName()), new LicenseServer());
	}

	/**
	 * A fresh start, not a later instance of the one before: launches the game and waits until the
	 * refused licence has opened the licensing screen (it does so from the checker's thread), then
	 * takes that start off the list, so that what is started next is the test's own.
	 */
	public static ActivityController<iXActivity> launchAfresh() throws InterruptedException {
		iXActivity.m_Activity = null;
		ActivityController<iXActivity> game = launch();
		// Peeking leaves the entry in place. This waits up to 100 rounds of 50 ms for the
		// licensing screen to be started from the checker's thread.
		for (int i = 0; i < 100 && shadowOf(game.get()).peekNextStartedActivityForResult() == null; i++)
			run(50);
		shadowOf(game.get()).clearNextStartedActivities();
		return game;
	}

	/** Puts the device on a connected network of that type, or on none for -1. */
	public static void network(int type) {
		Context app = RuntimeEnvironment.getApplication();
		// A negative type leaves no active network. Any other type gives a connected, available
		// network with subtype 0.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Runs what is due on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper's clock and the real clock run on together for that long. */
	public static void run(long millis) throws InterruptedException {
		// Steps in 50 ms on both clocks, so a duration that is not a multiple of 50 rounds up (120
		// runs 150 ms), and 0 or less runs nothing.
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	/** The engine stand-in's calls since the last launch, one a line. */
	public static String engineLog() {
		try {
			byte[] all = Files.readAllBytes(engineLogFile());
			// If the file is now shorter than the recorded start, the result is empty rather than
			// an exception.
			int from = (int) Math.min(logStart, all.length);
			return new String(all, from, all.length - from, StandardCharsets.UTF_8);
		} catch (IOException e) {
			// A log file that cannot be read counts as an empty log.
			return "";
		}
	}

	private static Path engineLogFile() {
		// The log's path comes from the IX_ENGINE_LOG environment variable.
		return Paths.get(System.getenv("IX_ENGINE_LOG"));
	}
}
