/*
 * Checks the start-up licence check against Robolectric's store, which refuses it. The refusal
 * opens the preferences activity on its licensing page for a result, the engine hears the request,
 * an exit is asked for about two seconds later, and a cancelled result finishes the activity. A
 * SecurityException from bindService instead ends the retries without opening the screen.
 * licensingScreen and asksToExit are shared with the other licence tests.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalmelia.ix.iXActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Game;

/** Job: the licence check at start, answered by this machine's refusing store. */
@RunWith(RobolectricTestRunner.class)
public class LicenseStartTest {

	/**
	 * The exact engine log line, newline included, that marks an exit request.
	 */
	private static final String EXIT = "__iX$__jzILV6GbF1LXmohc8AmOLw__()\n";

	/** The licensing screen, which the refusal opens from the checker's thread. */
	static ShadowActivity.IntentForResult licensingScreen(Activity game) throws InterruptedException {
		// Peeks instead of taking, since the refusal arrives from another thread; it polls up to
		// 500 times at 10 ms, then takes the entry, or null if none came.
		for (int i = 0; i < 500 && shadowOf(game).peekNextStartedActivityForResult() == null; i++)
			Thread.sleep(10);
		return shadowOf(game).getNextStartedActivityForResult();
	}

	@Before
	public void freshStart() {
		// m_Activity is static, so without this reset it would carry over from an earlier test in
		// the same JVM.
		iXActivity.m_Activity = null;
	}

	static boolean asksToExit(ActivityController<iXActivity> game) {
		// Only the log written after this point is searched, so an exit logged by an earlier call
		// is not counted again.
		int from = Game.engineLog().length();
		game.pause().resume(); // a resume tells the engine of an exit asked for
		return Game.engineLog().substring(from).contains(EXIT);
	}

	@Test
	public void refusalOpensTheLicensingScreenAsksToExitTwoSecondsLaterAndItsResultQuits() throws Exception {
		ActivityController<iXActivity> controller = Game.launch();
		iXActivity game = controller.get();
		ShadowActivity.IntentForResult screen = licensingScreen(game);
		assertNotNull(screen);
		assertEquals(4576, screen.requestCode);
		assertEquals("com.jalmelia.mixtapprentice.iXPreferencesActivity", screen.intent.getComponent().getClassName());
		assertEquals("licensing", screen.intent.getStringExtra("goto"));
		assertTrue(Game.engineLog(), Game.engineLog().contains("__iX$__a4jg1GoSis8VvGwhDsxa7Q__(4576, 1)\n"));
		assertNull(iXActivity.getLicenseChecker());

		assertFalse(asksToExit(controller));
		// 1500 ms is too early; 600 ms more passes the 2 s mark.
		Game.run(1500);
		assertFalse(asksToExit(controller));
		Game.run(600);
		assertTrue(asksToExit(controller));

		assertFalse(game.isFinishing());
		// Cancelling the screen's result makes the activity finish.
		shadowOf(game).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
		Game.idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void aMissingPermissionEndsTheRetriesWithoutTheLicensingScreen() {
		// A SecurityException from bindService leaves no retry pending but keeps the checker, and
		// no screen opens.
		shadowOf(RuntimeEnvironment.getApplication()).setThrowInBindService(new SecurityException());
		iXActivity game = Game.launch().get();
		assertEquals(0, iXActivity.getPendingCount());
		assertNotNull(iXActivity.getLicenseChecker());
		assertNull(shadowOf(game).getNextStartedActivityForResult());
	}
}
