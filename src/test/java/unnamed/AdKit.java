/*
 * Steps the ad tests share. launch and start bring the game up the way the engine would, and start
 * also runs Init, so tests that need Init done use start. later advances the main looper's clock
 * and runs what falls due. engine runs a call on its own thread while pumping the UI thread.
 * events counts logged analytics events.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.jalmelia.ads.mX;
import com.jalmelia.ix.iXActivity;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import testsupport.Game;

/** The ad tests' shared steps: the game started as the engine starts its ads, the network, the clock, the analytics. */
final class AdKit {

	/** Launches the game on Wi-Fi; the engine starts analytics and makes mX. */
	static ActivityController<iXActivity> launch() {
		ActivityController<iXActivity> game = Game.launch();
		iXActivity.AnalyticsStartSession("key");
		// The instance is built only for what its constructor does and is then dropped.
		new mX();
		return game;
	}

	/** The launch, then the engine's mX.Init. */
	static ActivityController<iXActivity> start() {
		ActivityController<iXActivity> game = launch();
		mX.Init();
		return game;
	}

	/** Lets the device clock run on that long, running what comes due on the UI thread. */
	static void later(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the engine's call on its own thread, the UI thread running meanwhile; returns its answer. */
	static int engine(Callable<Integer> call) throws Exception {
		FutureTask<Integer> task = new FutureTask<Integer>(call);
		new Thread(task).start();
		// The UI thread is pumped while waiting, so a call that waits on work posted to the main
		// looper can still finish.
		while (!task.isDone()) {
			Game.idle();
			Thread.sleep(20);
		}
		// One last idle runs whatever the call posted just before it finished.
		Game.idle();
		return task.get();
	}

	/** How many times the analytics event (with its parameters, if given) was logged. */
	static int events(String name) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			// Adding a space to the message lets a name match the whole message or be followed by
			// parameters, but never match just a prefix of a longer name: AdShow does not count
			// AdShowI.
			if ((item.msg + " ").startsWith("event " + name + " ")) {
				n++;
			}
		}
		return n;
	}
}
