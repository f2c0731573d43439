/*
 * Launches the game without Init, then calls mX.Init from a separate thread as the engine would.
 * It inspects the four adapters Init made and the fetches that follow, and checks that a second
 * Init fetches nothing new. It then shows a video and checks that pausing the activity marks
 * BrightRollAdProvider and MillennialAdProvider paused and holds the next fetch until resume.
 */
package unnamed;

import testsupport.Game;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalmelia.ads.mX;
import com.jalmelia.ix.iXActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job: mX.Init sets up the adapters in order on the UI thread; the activity's pause and resume reach them. */
@RunWith(RobolectricTestRunner.class)
public class AdInitTest {

	@Test
	public void initSetsUpAdaptersOnUiThreadAndLifecycleReachesThem() throws Exception {
		ActivityController<iXActivity> game = AdKit.launch();
		// the engine calls Init from its own thread: the adapters are initialised on the UI thread
		Thread engine = new Thread(mX::Init);
		engine.start();
		engine.join();
		// The count is read straight after join, so Init must have finished setting up the
		// adapters before it returned, even though the work runs on the UI thread.
		assertEquals(4, mX.getAdapterCount());
		AdProvider[] a = mX.getAdapters();
		assertTrue(a[0] instanceof InactiveAdProvider && a[1] instanceof ChainedAdProvider
				&& a[2] instanceof MillennialAdProvider && a[3] instanceof DialogInterstitial);
		// No interstitial exists before the looper runs; the 1000 ms below lets the posted fetches
		// complete.
		assertNull(MillennialAdProvider.interstitial);
		AdKit.later(1000);
		// BrightRoll and Millennial have fetched: a video and a Millennial interstitial are there
		assertEquals(1, AdKit.events("AdShowBRG"));
		assertEquals(400, mX.GetProp(1));
		assertEquals(1, a[2].isAdAvailable(2, null, false));
		// a second Init does nothing: no second fetch
		mX.Init();
		AdKit.later(1000);
		// Still one AdShowBRR event, so the second Init added no fetch.
		assertEquals(1, AdKit.events("AdShowBRR"));

		// the shown video asks for the next one; paused, that waits for the resume
		assertEquals(1, mX.Show(4, "Coins"));
		// With the network at -1, the fetch that resume releases logs both a second AdShowBRR and
		// one AdShowBRF.
		Game.network(-1);
		game.pause();
		assertTrue(BrightRollAdProvider.paused && MillennialAdProvider.paused);
		// After 5 s paused the count has not moved; only 1.5 s after resume does it rise.
		AdKit.later(5000);
		assertEquals(1, AdKit.events("AdShowBRR"));
		game.resume();
		assertFalse(BrightRollAdProvider.paused || MillennialAdProvider.paused);
		AdKit.later(1500);
		assertEquals(2, AdKit.events("AdShowBRR"));
		assertEquals(1, AdKit.events("AdShowBRF"));
	}
}
