/*
 * Tests RateDialogManager's prompts on a freshly launched game. The run count stored under
 * StatsRCSGP decides whether tryShowPrompts schedules a dialog, and shownAfter checks its exact
 * delay. The button clicked decides whether RAHS is set, the store page opens and the game becomes
 * ad-free. With Play services installed, a lower count brings the +1 prompt after five seconds,
 * and its OK result sets GPOUD and ad-free.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.jalmelia.ads.mX;
import com.jalmelia.ix.iXActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;


import testsupport.Game;

/** Job: the rate prompt (and the +1 prompt where Play services are installed). */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

	private iXActivity game;

	@Before
	public void launch() throws Exception {
		game = Game.launchAfresh().get();
		// Resets mX's static ad-free flag by reflection, so each test starts with it false
		// whatever an earlier one set.
		java.lang.reflect.Field adFree = mX.class.getDeclaredField("adFreeFlag");
		adFree.setAccessible(true);
		adFree.setBoolean(null, false);
	}

	private static AlertDialog shownAfter(long seconds) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// One millisecond short of the delay no new dialog may exist; the last millisecond must
		// show it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds).minusMillis(1));
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(before, dialog);
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs the click's posted work before checking that the dialog closed.
		Game.idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void pastFourteenRunsTheRatePromptShowsAndYesRatesTheGame() {
		// 15 runs is past the threshold; the third test shows that 14 doesn't prompt.
		PreferenceStore.setLong("StatsRCSGP", 15);
		assertTrue(RateDialogManager.tryShowPrompts());
		AlertDialog dialog = shownAfter(1);
		assertSame(RateDialogManager.rateDialog, dialog);
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(PreferenceStore.getBoolean("RAHS"));
		assertEquals("market://details?id=com.jalmelia.mixtapprentice&referrer=utm_source%3Dinapp%26utm_medium%3Drateapp%26utm_campaign%3Dmixtapprentice",
				shadowOf(game).getNextStartedActivity().getDataString());
		assertTrue(mX.isAdFree());
		// Once RAHS is set, no further prompt is offered.
		assertFalse(RateDialogManager.tryShowPrompts());
	}

	@Test
	public void withNoStoreAppYesStillMakesTheGameAdFree() {
		// With activity checking on, starting an intent nothing resolves fails as it would with no
		// store app, yet yes still grants ad-free.
		shadowOf(game.getApplication()).checkActivities(true);
		PreferenceStore.setLong("StatsRCSGP", 15);
		assertTrue(RateDialogManager.tryShowPrompts());
		click(shownAfter(1), AlertDialog.BUTTON_POSITIVE);
		assertTrue(mX.isAdFree());
	}

	@Test
	public void laterAsksAgainNextTimeAndNoStopsAsking() {
		PreferenceStore.setLong("StatsRCSGP", 14);
		assertFalse(RateDialogManager.tryShowPrompts());
		PreferenceStore.setLong("StatsRCSGP", 15);
		assertTrue(RateDialogManager.tryShowPrompts());
		// Later leaves RAHS unset, so the next call prompts again.
		click(shownAfter(1), AlertDialog.BUTTON_NEUTRAL);
		assertFalse(PreferenceStore.getBoolean("RAHS"));
		assertTrue(RateDialogManager.tryShowPrompts());
		// No sets RAHS, opens nothing and grants nothing.
		click(shownAfter(1), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(PreferenceStore.getBoolean("RAHS"));
		assertFalse(RateDialogManager.tryShowPrompts());
		assertNull(shadowOf(game).getNextStartedActivity());
		assertFalse(mX.isAdFree());
	}

	@Test
	public void withPlayServicesThePlusOnePromptStartsForResultAndOkMakesTheGameAdFree() {
		PackageInfo services = new PackageInfo();
		services.packageName = "com.google.android.gms";
		services.applicationInfo = new ApplicationInfo();
		services.applicationInfo.packageName = services.packageName;
		// Registering this package is what switches tryShowPrompts to the +1 prompt.
		shadowOf(game.getPackageManager()).installPackage(services);
		// A count of 8 is enough here, below the 15 the rate prompt needs.
		PreferenceStore.setLong("StatsRCSGP", 8);
		assertTrue(RateDialogManager.tryShowPrompts());
		click(shownAfter(5), AlertDialog.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult plusOne = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(8762, plusOne.requestCode);
		assertEquals("com.google.android.gms", plusOne.intent.getPackage());
		// Starting the +1 activity alone grants nothing; only its result does.
		assertFalse(mX.isAdFree());
		shadowOf(game).receiveResult(plusOne.intent, Activity.RESULT_OK, null);
		assertTrue(PreferenceStore.getBoolean("GPOUD"));
		assertTrue(mX.isAdFree());
		assertFalse(RateDialogManager.tryShowPrompts());
	}
}
