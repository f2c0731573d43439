/*
 * Checks the dialogs the game shows right after a start: release notes and later per-run popups,
 * notices queued together, the warnings for "Don't keep activities" and failing storage, the
 * incomplete-purchase notice and the expiry notice. Each test first sets preferences, device
 * settings or the installed package, then restarts through Host.start(). It takes the newest
 * dialog with Host.dialog(), checks it, and clicks through Host.click(), which also drains the
 * main looper. The tests share static game state (iXActivity.m_Activity, the "iX" preferences and
 * the latest shadow dialog), so every start goes through a reset first.
 */
package com.jalmelia.ix;

import static com.jalmelia.ix.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.Game;
import unnamed.NoticeQueue;
import unnamed.ExpiryCheckRunnable;

/** Job: the notices onCreate gives at the start. */
@RunWith(RobolectricTestRunner.class)
public class GameStartNoticesTest {

	/**
	 * Title and button label must match exactly, but the message only has to begin with the given
	 * text. If it doesn't, the failure shows the full message.
	 */
	private static void expect(AlertDialog dialog, String title, String text, String button) {
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertTrue(message(dialog), message(dialog).startsWith(text));
		assertEquals(button, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void releaseNotesOfTheVersionShowOnceThenTheRunPopupsTurn() throws Exception {
		// The installed package's version is changed in place, so the game reads this versionCode
		// and versionName at start.
		PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.jalmelia.mixtapprentice");
		installed.versionCode = 6753;
		installed.versionName = "1.1";
		// The stored ReleaseNotes (6752) is one below the installed versionCode (6753), so the
		// notes for this version are due at this start.
		Host.prefs().edit().putInt("ReleaseNotes", 6752).putLong("StatsRC", 3).commit();
		Host.start();
		AlertDialog notes = dialog();
		expect(notes, "What's New in Version 1.1", "- New levels\n- Faster loading\n", "Ok");
		// The stored value is raised to the installed code while the notes are still showing,
		// before any click. A later start with the same code therefore sees no new notes.
		assertEquals(6753, Host.prefs().getInt("ReleaseNotes", 0));
		click(notes, AlertDialog.BUTTON_POSITIVE);
		assertFalse(notes.isShowing());

		// The next run (StatsRC 5) shows POR5.txt: title, button, text
		Host.start();
		AlertDialog popup = dialog();
		// A different dialog proves this start showed something of its own, rather than the notes
		// still being the latest.
		assertNotSame(notes, popup);
		expect(popup, "Tip", "Try the new mode!", "Got it");
		click(popup, AlertDialog.BUTTON_POSITIVE);
		assertFalse(popup.isShowing());
	}

	@Test
	public void noticesQueuedTogetherShowOneAfterAnother() throws Exception {
		Host.start();
		// Turns analytics on and drops any earlier session and log lines, so the list checked at
		// the end holds only this test's events.
		Host.analyticsOn();
		iXActivity.AnalyticsStartSession("KEY");
		// Drains the lines the session start logged, so that only notice events remain.
		Host.analytics();
		NoticeQueue.queueNotice("First", "one");
		NoticeQueue.queueNoticeLabeled("Second", "two", "Fine");
		// Queued notices are shown from the main looper, so nothing is up until it is idled.
		Game.idle();
		AlertDialog first = dialog();
		expect(first, "First", "one", "Ok");
		click(first, AlertDialog.BUTTON_POSITIVE);
		// The second notice appears only after the first is clicked, and its given label replaces
		// the default "Ok".
		expect(dialog(), "Second", "two", "Fine");
		// each notice shown is tracked under its title
		assertEquals(List.of("event First {}", "event Second {}"), Host.analytics());
	}

	@Test
	public void dontKeepActivitiesWarningsOkFinishes() throws Exception {
		// Turns on the system "always finish activities" setting, which the game reads during this
		// start.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ALWAYS_FINISH_ACTIVITIES, 1);
		iXActivity a = Host.start().get();
		AlertDialog warning = dialog();
		assertEquals("Warning: Don't Keep Activities", shadowOf(warning).getTitle().toString());
		click(warning, AlertDialog.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void anIncompletePurchaseIsNoticedOnceAndItsFlagCleared() throws Exception {
		Host.prefs().edit().putBoolean("IAPIP", true).commit();
		iXActivity a = Host.start().get();
		AlertDialog notice = dialog();
		assertEquals("Incomplete In-App Purchase?", shadowOf(notice).getTitle().toString());
		// The flag is cleared as soon as the notice shows. The start below therefore shows nothing
		// new, and the latest dialog stays this one.
		assertFalse(Host.prefs().getBoolean("IAPIP", true));
		click(notice, AlertDialog.BUTTON_POSITIVE);
		assertFalse(notice.isShowing());
		assertFalse(a.isFinishing());
		Host.start();
		assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** The game on a device whose storage fails. */
	public static class FullStorage extends iXActivity {
		/**
		 * Only code that reaches files through the application context hits the failure. The
		 * activity's own getFilesDir is left as is.
		 */
		@Override
		public Context getApplicationContext() {
			return new ContextWrapper(super.getApplicationContext()) {
				@Override
				public File getFilesDir() {
					throw new IllegalStateException("no space left");
				}
			};
		}
	}

	@Test
	public void storageThatFailsGivesTheLowStorageNotice() {
		Game.launch();
		// Game.launch above sets up the store, media and Wi-Fi and starts an ordinary game.
		// Clearing m_Activity makes the FullStorage instance count as a fresh start.
		iXActivity.m_Activity = null;
		iXActivity a = Robolectric.buildActivity(FullStorage.class).create().start().resume().get();
		Game.idle();
		AlertDialog notice = dialog();
		assertEquals("Warning: Low Storage Space", shadowOf(notice).getTitle().toString());
		click(notice, AlertDialog.BUTTON_POSITIVE);
		assertFalse(notice.isShowing());
		assertFalse(a.isFinishing());
	}

	@Test
	public void theExpiryNoticeCannotBeCancelledAndItsOkFinishes() throws Exception {
		iXActivity a = Host.start().get();
		// Runs the expiry check directly on the test thread instead of waiting for it to be
		// scheduled.
		new ExpiryCheckRunnable(a).run();
		AlertDialog notice = dialog();
		// Back cannot dismiss the notice, so its OK button, which finishes the game, is the only
		// way out.
		assertFalse(shadowOf(notice).isCancelable());
		click(notice, AlertDialog.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}
}
