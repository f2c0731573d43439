/*
 * Runs iXActivity.awaitLicense on a worker thread, as the engine would, and answers the Error
 * Checking License dialog it shows on the UI thread. await starts the wait and finds the dialog;
 * answer presses a button or cancels and returns what awaitLicense gave. The test checks that the
 * retry button appears only once, that OK and cancel answer false, and that the message follows
 * pendingMessage or the background data setting.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.android.vending.licensing.ILicensingService;
import com.jalmelia.ix.iXActivity;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.Game;

/** Job: the licence error dialog the engine waits on from its own thread. */
@RunWith(RobolectricTestRunner.class)
public class LicenseDialogTest {

	/**
	 * The worker's pending awaitLicense; await sets it and answer reads it, so every answer needs
	 * an await before it.
	 */
	private FutureTask<Boolean> waiting;

	/** Calls awaitLicense() from a worker and returns the dialog it shows. */
	private AlertDialog await() throws InterruptedException {
		waiting = new FutureTask<Boolean>(iXActivity::awaitLicense);
		new Thread(waiting).start();
		// Polls up to 500 times at 10 ms, about 5 s, idling the UI thread each time so the dialog
		// can be posted and shown; only a showing dialog with that title counts.
		for (int i = 0; i < 500; i++) {
			Thread.sleep(10);
			Game.idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing() && "Error Checking License".equals(shadowOf(dialog).getTitle().toString()))
				return dialog;
		}
		throw new AssertionError("no licence dialog");
	}

	private boolean answer(AlertDialog dialog, int button) throws Exception {
		if (button == 0)
			dialog.cancel();
		else
			dialog.getButton(button).performClick();
		Game.idle();
		// Idles so the click handler runs, then waits up to 5 s for awaitLicense's answer; a
		// timeout fails the test.
		return waiting.get(5, TimeUnit.SECONDS);
	}

	private static String text(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void retryIsOfferedOnceOkAndCancelAnswerFalseAndTheTextFollowsMessageAndBackgroundData() throws Exception {
		// The store could not be bound: the retry that keeps the pending counter at one
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(ILicensingService.class.getName());
		Game.launch();

		AlertDialog dialog = await();
		assertTrue(text(dialog), text(dialog).contains("such as a network error"));
		assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
		// The negative button, offered while a retry remains, answers true and closes the dialog.
		assertTrue(answer(dialog, AlertDialog.BUTTON_NEGATIVE));
		assertFalse(dialog.isShowing());

		// A pendingMessage replaces the default text.
		iXActivity.pendingMessage = "Stored reason";
		dialog = await();
		assertEquals("Stored reason", text(dialog));
		assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown()); // the counter is spent
		assertFalse(answer(dialog, AlertDialog.BUTTON_POSITIVE));

		iXActivity.pendingMessage = null;
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With pendingMessage cleared and background data restricted, the message names that
		// restriction instead, and cancelling answers false.
		shadowOf(cm).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
		dialog = await();
		assertTrue(text(dialog), text(dialog).contains("Background Data disabled"));
		assertFalse(answer(dialog, 0));
	}
}
