/*
 * Takes the two network adapters through a full cycle on the looper clock. After a 300 s warm-up,
 * a video shows through Show and an interstitial through ShowWithNotify. The network is then cut,
 * so the due refetch fails and backs off. Finally, a paused activity holds the interstitial's
 * retry until it is resumed, even after the network is back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;

import com.jalmelia.ads.mX;
import com.jalmelia.ix.iXActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import testsupport.Game;

/** Job: BrightRoll and Millennial fetch, are available, show; failed fetches back off and wait out a pause. */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {

	@Test
	public void fetchShowRetryAndPause() {
		ActivityController<iXActivity> game = AdKit.start();
		AdKit.later(300000);
		AdProvider millennial = mX.getAdapters()[2];
		assertEquals(1, millennial.isAdAvailable(2, null, false));
		// BrightRoll's video comes first; its dismissal asks for the next one 2 minutes later
		assertEquals(400, mX.GetProp(1));
		assertEquals(1, mX.Show(0, "Level"));
		AdKit.later(100);
		assertEquals(1, AdKit.events("AdShowBRD"));
		// After the show, the currency offer drops to 0 until a new video is fetched.
		assertEquals(0, mX.GetProp(1));

		// then Millennial's interstitial, and the caller's callback hears it
		ShadowSystemClock.advanceBy(Duration.ofSeconds(150));
		final int[] heard = {0};
		assertEquals(1, mX.ShowWithNotify(new AdCallback() {
			public void onShown() {
			}

			public void onClosed() {
			}

			public void onAdResult(boolean shown, int code) {
				// Stores the code when the ad showed and its negative when it did not, so the 1
				// below confirms both that it showed and its code.
				heard[0] = shown ? code : -code;
			}
		}));
		assertEquals(1, heard[0]);
		assertEquals(1, AdKit.events("AdShowMMS"));
		assertTrue(Game.engineLog().contains("jniNotifyValue(1, 1, 0)"));
		assertEquals(0, millennial.isAdAvailable(2, null, false));

		// offline, BrightRoll's due refetch fails and retries after 2 s, 5 s, 8 s ... at most 15 s
		Game.network(-1);
		Game.idle();
		// Game.idle ran the refetch that fell due during the 150 s jump, which failed once; 1999
		// ms is 1 ms short of the first retry.
		AdKit.later(1999);
		assertEquals(1, AdKit.events("AdShowBRF"));
		// 1 ms brings the 2 s retry, then +5, +8, +11 and +14 s bring four more, six failures in
		// all. The wait grows 3 s per retry up to 15 s, so the next needs a full 15000 ms: after
		// 14999 ms there is none, and 1 ms more gives the seventh.
		AdKit.later(1 + 5000 + 8000 + 11000 + 14000);
		assertEquals(6, AdKit.events("AdShowBRF"));
		AdKit.later(14999);
		assertEquals(6, AdKit.events("AdShowBRF"));
		AdKit.later(1);
		assertEquals(7, AdKit.events("AdShowBRF"));
		// Millennial's check 30 s after the show failed too; paused, its retry waits for the resume
		game.pause();
		Game.network(ConnectivityManager.TYPE_WIFI);
		// The network is back, yet 200 s paused still leaves no interstitial; the retry waits for
		// resume, and 1.1 s after it one is there.
		AdKit.later(200000);
		assertEquals(0, millennial.isAdAvailable(2, null, false));
		game.resume();
		AdKit.later(1100);
		assertEquals(1, millennial.isAdAvailable(2, null, false));
	}
}
