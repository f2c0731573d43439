/*
 * Sets up a third-session player with airplane mode on, then calls mX through AdKit.engine and
 * times the calls, so the progress dialog they wait behind can run on the UI thread. The first
 * fallback is refused and the callback hears it; the next waits 5 s with the dialog and then
 * shows. The promotion (type 105) waits 10 s offline and then holds further promotions for 120 s,
 * and any event holds them another 15 s.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.jalmelia.ads.mX;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import testsupport.Game;

/**
 * Job: for a player who often plays in airplane mode, the interstitial fallback waits with the
 * progress dialog as its rule says, and the "GameOver" promotion waits for an ad to download.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWaitDialogTest {

	@Test
	public void fallbackAndGameOverWaitWithTheDialog() throws Exception {
		SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication().getSharedPreferences("iX", 0).edit();
		// StatsRC 2 before start gives the third session, and airplane mode is on from the start.
		prefs.putLong("StatsRC", 2).commit();
		Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		AdKit.start();
		// Moves the clock 5 minutes without idling the looper, so CanShow runs before any fetch
		// has happened.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
		// nothing fetched yet: 2, not 0, as this player does not get the fallback's answer
		assertEquals(2, mX.CanShow(0));
		// the networks fetch, which resets the fallback count
		Game.idle();

		// third session, video ready, no fallback yet: 3 s, too short to wait; the caller's callback hears the miss
		final int[] heard = {0, 0};
		AdCallback callback = new AdCallback() {
			public void onShown() {
			}

			public void onClosed() {
			}

			public void onAdResult(boolean shown, int code) {
				heard[0]++;
				// Counts the calls and stores the code, negated when the ad showed, so heard = {1,
				// 1} means one call reporting no show with code 1.
				heard[1] = shown ? -code : code;
			}
		};
		assertEquals(0, mX.ShowInterstitial("Level", callback));
		assertEquals(1, heard[0]);
		assertEquals(1, heard[1]);
		assertEquals(1, AdKit.events("AdShowFB {BMF=0}"));

		// one fallback later: 3 s + 2 s, shown with the progress dialog
		long t0 = System.currentTimeMillis();
		// Run through AdKit.engine so Show can block on its wait while the test keeps the UI
		// thread running the dialog.
		assertEquals(1, AdKit.engine(() -> mX.Show(1, "Level")));
		long waited = System.currentTimeMillis() - t0;
		// The 3 s base plus 2 s for the one earlier fallback gives 5000 ms; the 7000 ms limit
		// leaves room for AdKit.engine's 20 ms polling.
		assertTrue(waited + " ms", waited >= 5000 && waited < 7000);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The dialog has been dismissed by the time the ad shows, with its progress at 80 or more.
		assertFalse(dialog.isShowing());
		assertTrue(dialog.getProgress() >= 80);
		assertEquals("Thanks for your patience - please wait whilst we attempt to connect to the Ad server...",
				shadowOf(dialog).getMessage().toString());
		assertEquals(1, AdKit.events("AdShowFB {BMF=1}"));
		assertTrue(Game.engineLog().contains("jniNotifyValue(1, 1, 0)"));
		assertEquals(1, AdKit.events("AdShowI"));

		// GameOver, offline: the promotion waits 10 s for an ad to download, then 120 s pass before the next
		Game.network(-1);
		// 60 s pass offline before the promotion is asked for.
		AdKit.later(60000);
		assertEquals(1, mX.CanShow(105));
		t0 = System.currentTimeMillis();
		assertEquals(1, AdKit.engine(() -> mX.Show(105, null)));
		waited = System.currentTimeMillis() - t0;
		// 10 s waited, with 2 s of slack for polling.
		assertTrue(waited + " ms", waited >= 10000 && waited < 12000);
		dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Thanks for your patience - please wait for an Ad to download...\n\n(P.S. If you are using an Ad Blocker"));
		assertEquals(1, AdKit.events("AdShowP"));
		// At 119000 ms after the show, type 105 is still held; 1000 ms more reaches the 120 s
		// mark.
		AdKit.later(119000);
		assertEquals(0, mX.CanShow(105));
		AdKit.later(1000);
		assertEquals(1, mX.CanShow(105));
		// any event holds promotions back 15 s
		mX.notifyEvent(3, 0);
		assertEquals(0, mX.CanShow(105));
		AdKit.later(15000);
		assertEquals(1, mX.CanShow(105));
	}
}
