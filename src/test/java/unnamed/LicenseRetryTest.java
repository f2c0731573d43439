package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.android.vending.licensing.ILicensingService;
import com.jalmelia.ix.iXActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Game;

/** The check at start when the store cannot be bound: a retry, one of the two allowed. */
@RunWith(RobolectricTestRunner.class)
public class LicenseRetryTest {

	@Test
	public void anUnboundStoreUsesOneOfTheRetriesWithoutTheLicensingScreen() {
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(ILicensingService.class.getName());
		iXActivity game = Game.launch().get();
		assertEquals(1, iXActivity.getPendingCount());
		assertNotNull(iXActivity.getLicenseChecker());
		assertNull(shadowOf(game).getNextStartedActivityForResult());
	}
}
