/*
 * Tests the trial's upsell dialog. iXPlayTyme.ShowUpsell posts it, and either button increments
 * the stored PlayTymeUpsellCounter and finishes the game activity. Only the positive button opens
 * the full version's store page.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.jalmelia.ix.iXActivity;
import com.jalmelia.ix.iXPlayTyme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


import testsupport.Game;

/** Job: the trial's upsell dialog, posted by the engine's call. */
@RunWith(RobolectricTestRunner.class)
public class UpsellTest {

	private iXActivity game;

	@Before
	public void launch() throws Exception {
		game = Game.launchAfresh().get();
	}

	private void answer(int button) {
		iXPlayTyme.ShowUpsell();
		// Idling runs the posted work that shows the dialog.
		Game.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(game.isFinishing());
		dialog.getButton(button).performClick();
		Game.idle();
		assertFalse(dialog.isShowing());
		// Either button must finish the activity.
		assertTrue(game.isFinishing());
	}

	@Test
	public void yesCountsOpensTheFullVersionsStorePageAndEndsTheTrial() {
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, iXActivity.getLongSetting("PlayTymeUpsellCounter"));
		assertTrue(shadowOf(game).getNextStartedActivity().getDataString().startsWith("market://details?id=com.jalmelia.mixtapprentice&"));
	}

	@Test
	public void noCountsAndEndsTheTrialWithoutTheStore() {
		// Starting from 4 shows that the counter is incremented, not reset.
		iXActivity.saveLongSetting("PlayTymeUpsellCounter", 4);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(5, iXActivity.getLongSetting("PlayTymeUpsellCounter"));
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
