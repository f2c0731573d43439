/*
 * Helpers shared by the ix start tests: restarting the game to a known point, reading the engine's
 * calls since a mark, the game's "iX" preferences, the analytics lines caught in the shadow log,
 * and the latest dialog. The engine log that Game keeps counts from the last launch. The static
 * mark is an offset into that log, so start() takes a new mark after its launch, and engine() then
 * shows only calls made after it.
 */
package com.jalmelia.ix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import testsupport.Game;

/** What the job tests share. */
final class Host {

	/**
	 * Character offset into Game.engineLog(). It has to be taken again after every launch, because
	 * that log restarts there and an older, larger offset would cut at the wrong place.
	 */
	private static int mark = 0;

	/**
	 * A fresh start of the game. This machine's store refuses the licence: once the refusal has come
	 * (the game opens the licensing screen, taken off the list here), the game asks to exit 2 s
	 * later on the looper clock, which only tests that run the clock that long reach.
	 */
	static ActivityController<iXActivity> start() throws InterruptedException {
		iXActivity.m_Activity = null;
		// Clears both statics so this launch counts as a first start, not as a later instance or
		// an exit request left over.
		ReflectionHelpers.setStaticField(iXActivity.class, "exitRequested", false); // the last start's request
		ActivityController<iXActivity> game = Game.launch();
		// The engine call that follows the refusal. The loop waits for it to appear in the log.
		String refused = "__iX$__a4jg1GoSis8VvGwhDsxa7Q__(4576, 1)";
		// The refusal comes from another thread, so this polls the real clock every 20 ms for up
		// to 200 rounds, about 4 s.
		for (int i = 0; i < 200 && !Game.engineLog().contains(refused); ++i)
			Thread.sleep(20);
		// Gives the other thread 50 ms more once the line is there. The assert then fails the test
		// if 4 s passed without the line.
		Thread.sleep(50);
		assertTrue(Game.engineLog().contains(refused));
		// Each call removes one started intent, so the empty loop empties the list. The licensing
		// screen is not then taken for a start made by the test.
		while (shadowOf(game.get()).getNextStartedActivity() != null)
			;
		mark();
		return game;
	}

	/** Starts a new part of the engine's log. */
	static void mark() {
		mark = Game.engineLog().length();
	}

	/** The engine's calls since the last mark. */
	static String engine() {
		return Game.engineLog().substring(mark);
	}

	/**
	 * The call must end a line, so a mere prefix of a longer logged call does not match. On
	 * failure, the whole engine log since the mark is shown.
	 */
	static void assertEngineGot(String call) {
		assertTrue(engine(), engine().contains(call + "\n"));
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("iX", 0);
	}

	/** Settings read again, an unmetered network, no session left from an earlier test. */
	static void analyticsOn() {
		// Analytics stays off while AnalyticsNoBasic is true or the network is metered, so both
		// are cleared. An open session is ended and old log lines are dropped.
		prefs().edit().putBoolean("AnalyticsNoBasic", false).commit();
		Game.network(ConnectivityManager.TYPE_WIFI);
		iXActivity.AnalyticsEndSession();
		analytics();
	}

	/** The analytics records, taken out of the log. */
	static List<String> analytics() {
		List<String> lines = new ArrayList<String>();
		// Only INFO lines under that tag count as records.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent"))
			if (item.type == android.util.Log.INFO)
				lines.add(item.msg);
		// Clears the whole shadow log, every tag included, so each call returns only what was
		// logged since the previous one.
		ShadowLog.clear();
		return lines;
	}

	static AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails if no dialog was ever shown or if the latest one has already been dismissed.
		assertTrue(dialog != null && dialog.isShowing());
		return dialog;
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Work the click handler posts runs only once the main looper is idled.
		Game.idle();
	}
}
