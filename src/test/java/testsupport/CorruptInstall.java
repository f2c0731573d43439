/*
 * Launches the game with its engine library missing, and checks that the notice names the game and
 * that its OK button finishes the activity.
 */
package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalmelia.ix.iXActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job: corrupt install. Runs in surefire's run without the engine library (see pom.xml). */
@RunWith(RobolectricTestRunner.class)
public class CorruptInstall {

	@Test
	public void missingEngineShowsNoticeAndOkFinishes() {
		ActivityController<iXActivity> game = Game.launch();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(notice).getMessage().toString().contains("(MixtApprentice) cannot be found"));
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's work runs only once the main looper is idled.
		Game.idle();
		assertTrue(game.get().isFinishing());
	}
}
