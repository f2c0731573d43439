/*
 * Takes mX.CanShow and mX.Show through each ad type in turn, starting from a sixth session. It
 * checks which adapter serves each type, the analytics events each show or miss logs, the notices
 * sent to the engine, and the holds a show sets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalmelia.ads.mX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Game;

/** Job: the engine asks what it can show and shows it, by type; each show and miss is tracked. */
@RunWith(RobolectricTestRunner.class)
public class AdShowTest {

	@Test
	public void canShowAndShowByType() {
		// the sixth session: a fallback would wait 15 s, were the player not well connected
		RuntimeEnvironment.getApplication().getSharedPreferences("iX", 0).edit().putLong("StatsRC", 5).commit();
		AdKit.start();
		AdKit.later(300000);

		// video or interstitial (0, 2, 3): the BrightRoll video plays; its end reaches the engine
		assertEquals(1, mX.CanShow(2));
		assertEquals(1, mX.Show(0, "Level"));
		AdKit.later(100);
		assertEquals(1, AdKit.events("AdShowI"));
		assertEquals(1, AdKit.events("AdShowBRD"));
		assertTrue(Game.engineLog().contains("jniNotifyValue(1, 3, 0)"));
		// then 150 s hold interstitials (1, 104) and videos back
		assertEquals(0, mX.CanShow(104));
		// Type 3 is refused during the same hold.
		assertEquals(0, mX.Show(3, "Level"));
		AdKit.later(150000);

		// interstitial (1): the wait dialog's turn; connected, it does not wait, and nothing shows
		assertEquals(1, mX.CanShow(1));
		// The fallback for type 1 answers 0 without a dialog; AdShowFB is logged, the misses reach
		// two, and BMF is stored as 1.
		assertEquals(0, mX.Show(1, "Level"));
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(1, AdKit.events("AdShowFB"));
		assertEquals(2, AdKit.events("AdMissI"));
		assertEquals(1, PreferenceStore.getInt("BMF"));

		// currency (4): the refetched video plays for the reward; a second ask within 1 s is refused
		assertEquals(1, mX.CanShow(4));
		assertEquals(1, mX.Show(4, "Coins"));
		// The immediate repeat is refused; after 1000 ms the reward reaches the engine as a value
		// notice with 4 and 400.
		assertEquals(0, mX.Show(4, "Coins"));
		AdKit.later(1000);
		assertEquals(1, AdKit.events("AdShowFC"));
		assertTrue(Game.engineLog().contains("jniNotifyValue(1, 4, 400)"));

		// more games (5) and offers (6): no network here offers them
		assertEquals(0, mX.CanShow(5));
		assertEquals(0, mX.Show(5, null));
		assertEquals(0, mX.Show(6, null));
		assertEquals(1, AdKit.events("AdMissMG"));
		assertEquals(1, AdKit.events("AdMissOffers"));
		// events matches the bare name only, so this counts the AdShow events without AdShowI,
		// AdShowBRD or the others.
		assertEquals(6, AdKit.events("AdShow"));
	}
}
