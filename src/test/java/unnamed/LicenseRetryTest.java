/*
 * Launches the game with the licensing service unbindable and follows the start check's retry. One
 * retry is pending and nothing is open yet; after 5.1 s the licensing screen opens with request
 * code 4576 and no checker; 2.1 s later an exit is asked of the engine.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.android.vending.licensing.ILicensingService;
import com.jalmelia.ix.iXActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Game;

/** The check at start when the store cannot be bound: each retry checks again, 5 s apart, until none is left. */
@RunWith(RobolectricTestRunner.class)
public class LicenseRetryTest {

	@Test
	public void anUnboundStoreRetriesThenOpensTheLicensingScreen() throws InterruptedException {
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(ILicensingService.class.getName());
		ActivityController<iXActivity> controller = Game.launch();
		iXActivity game = controller.get();
		// One retry is pending straight after launch, and no screen has opened.
		assertEquals(1, iXActivity.getPendingCount());
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		// 5100 ms covers the 5 s gap before the retry, with 100 ms to spare.
		Game.run(5100);
		ShadowActivity.IntentForResult screen = LicenseStartTest.licensingScreen(game);
		assertNotNull(screen);
		assertEquals(4576, screen.requestCode);
		assertNull(iXActivity.getLicenseChecker());
		// 2100 ms passes the 2 s after which the screen asks to exit.
		Game.run(2100);
		assertTrue(LicenseStartTest.asksToExit(controller));
	}
}
