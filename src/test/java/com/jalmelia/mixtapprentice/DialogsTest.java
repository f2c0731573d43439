/*
 * Checks the engine's dialog and launch calls. Each static iXActivity call (F001, F003, F004,
 * LaunchEmail, LaunchURL) starts iXOrientableActivity with an intent. The test builds that screen
 * from the started intent, finds the dialog it showed, clicks a button, and checks whether the
 * screen finishes, its result code and the intents it starts. Every test begins from
 * Game.launchAfresh(), so the started list holds only intents the test itself caused.
 */
package com.jalmelia.mixtapprentice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;

import com.jalmelia.ix.iXActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.Game;

/** Jobs: the engine's dialogs, link dialog, e-mail and url launches through iXOrientableActivity. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	private iXActivity game;

	@Before
	public void launch() throws Exception {
		game = Game.launchAfresh().get();
	}

	/** Creates the screen the game started last, and checks it took the game's orientation. */
	private iXOrientableActivity next() {
		// Takes the started intent off the game's list. If nothing was started, the null intent
		// fails the next line.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(iXOrientableActivity.class.getName(), intent.getComponent().getClassName());
		// The screen is only created, never started or resumed: its dialog is already showing
		// after create.
		iXOrientableActivity screen = Robolectric.buildActivity(iXOrientableActivity.class, intent).create().get();
		// The "orient" extra "landscape" must give landscape. Any other value, or none, must give
		// portrait.
		assertEquals("landscape".equals(intent.getStringExtra("orient")) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
		return screen;
	}

	/**
	 * Clicks the latest dialog and checks it was showing before and dismissed after. The dialog is
	 * returned so callers can still read its labels.
	 */
	private static AlertDialog click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		Game.idle();
		assertFalse(dialog.isShowing());
		return dialog;
	}

	@Test
	public void okDialogShowsTheMessageAndItsOkClosesIt() {
		iXActivity.F001("Notice", "Saved.");
		iXOrientableActivity screen = next();
		assertEquals("Saved.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(screen.isFinishing());
		assertEquals("Ok", click(AlertDialog.BUTTON_POSITIVE).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertTrue(screen.isFinishing());
		// Closing with OK hands RESULT_OK back to the game.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void aNoticeBehindAnotherClosesWithItsOwnOkOnceBackInFront() {
		iXActivity.F001("Notice", "First.");
		ActivityController<iXOrientableActivity> first = Robolectric.buildActivity(iXOrientableActivity.class,
				shadowOf(game).getNextStartedActivity()).create().start().resume();
		// Keeps the first screen's dialog, since after the second screen is built the latest
		// dialog is the second one.
		AlertDialog behind = ShadowAlertDialog.getLatestAlertDialog();
		iXActivity.F001("Notice", "Second.");
		first.pause();
		ActivityController<iXOrientableActivity> second = Robolectric.buildActivity(iXOrientableActivity.class,
				shadowOf(game).getNextStartedActivity()).create().start().resume();
		first.stop();
		// Clicks the latest dialog, which is the second screen's.
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(second.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(second.get()).getResultCode());
		second.pause().stop().destroy();
		// Brings the first screen back to the front. Its dialog is clicked through the kept
		// reference, because "latest" still points at the second screen's dialog.
		first.restart().resume();
		behind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Game.idle();
		assertTrue(first.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(first.get()).getResultCode());
	}

	@Test
	public void linkDialogOpenViewsTheUrlAndCancelOnlyCloses() {
		iXActivity.F003("News", "Read more?", "http://example.com/news");
		iXOrientableActivity screen = next();
		click(AlertDialog.BUTTON_POSITIVE);
		// Open starts a VIEW intent carrying the dialog's link as its data.
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/news", view.getDataString());
		assertTrue(screen.isFinishing());

		iXActivity.F003("News", "Read more?", "http://example.com/news");
		screen = next();
		click(AlertDialog.BUTTON_NEGATIVE);
		// Cancel starts nothing, yet the screen still finishes.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void yesNoDialogShowsBothLabelsAndNoCancels() {
		// Builds the screen's intent directly, with the command and both button labels as extras,
		// without going through iXActivity.
		Intent intent = new Intent(game, iXOrientableActivity.class).putExtra("command", "yesnodialog")
				.putExtra("title", "Quit?").putExtra("message", "Really?")
				.putExtra("positivebutton", "Sure").putExtra("negativebutton", "Nope");
		iXOrientableActivity screen = Robolectric.buildActivity(iXOrientableActivity.class, intent).create().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sure", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Nope", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());
		// The negative button gives RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
	}

	@Test
	public void closeCommandClosesTheScreenShowingADialog() {
		iXActivity.F001("Notice", "Saved.");
		iXOrientableActivity shown = next();
		// F004 starts a screen of its own, which closes the one still showing a dialog and then
		// itself, starting nothing.
		iXActivity.F004();
		iXOrientableActivity closer = next();
		assertTrue(shown.isFinishing());
		assertTrue(closer.isFinishing());
		assertNull(shadowOf(closer).getNextStartedActivity());
	}

	@Test
	public void emailAndUrlAreHandedOnAndTheScreenCloses() {
		iXActivity.LaunchEmail("help@example.com", "Bug", "It crashed.");
		iXOrientableActivity screen = next();
		Intent mail = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "help@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
		// The subject is the given text with the version, "Android" and the device model added.
		// Only the start and the model are checked.
		assertTrue(subject, subject.startsWith("Bug [v.1.0 Android ") && subject.contains(" Device: " + Build.MODEL));
		assertEquals("It crashed.", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(screen.isFinishing());

		// The given action is passed through unchanged to the intent the screen starts.
		iXActivity.LaunchURL("http://example.com/help", Intent.ACTION_VIEW);
		screen = next();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/help", view.getDataString());
		assertTrue(screen.isFinishing());
	}
}
