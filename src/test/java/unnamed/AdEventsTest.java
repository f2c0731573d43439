/*
 * Drives the static ad facade mX after AdKit.start and a 300 s warm-up. It checks how each
 * notifyEvent sets per-type holds on the looper clock, that events and balances are echoed to the
 * engine log, that the balance comes only from a registered CounterSource, and what still shows
 * after NotifyAdFree.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalmelia.ads.mX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Game;

/** Job: the engine's events stamp the cool-downs and reach the engine; the balance comes from the caller's CounterSource. */
@RunWith(RobolectricTestRunner.class)
public class AdEventsTest {

	@Test
	public void eventsCooldownsAndBalance() {
		AdKit.start();
		AdKit.later(300000);
		assertEquals(1, mX.CanShow(1));
		// an interstitial: 150 s until the next
		mX.notifyEvent(1, 0);
		// At 149999 ms after the interstitial event, type 1 is still held; one more ms reaches the
		// 150000 ms mark and frees it, so the hold ends exactly at 150 s.
		AdKit.later(149999);
		assertEquals(0, mX.CanShow(1));
		AdKit.later(1);
		assertEquals(1, mX.CanShow(1));
		// a reward: 1 s until the next currency ad, 5 minutes until the next interstitial or video
		mX.notifyEvent(2, 50);
		assertEquals(0, mX.CanShow(4));
		AdKit.later(1000);
		assertEquals(1, mX.CanShow(4));
		// 1000 + 298999 = 299999 ms after the reward, one short of 5 minutes, so type 0 is still
		// held.
		AdKit.later(298999);
		assertEquals(0, mX.CanShow(0));
		AdKit.later(1);
		assertEquals(1, mX.CanShow(0));
		mX.NotifyBalance(75);
		// Each notifyEvent appears as a value notice led by 1, followed by the event and its
		// amount; NotifyBalance appears as one led by 2, then 0 and the balance.
		String log = Game.engineLog();
		assertTrue(log, log.contains("jniNotifyValue(1, 1, 0)") && log.contains("jniNotifyValue(1, 2, 50)")
				&& log.contains("jniNotifyValue(2, 0, 75)"));

		// the balance: none until the caller registers its source
		assertEquals(0, mX.RequestBalance());
		mX.RegisterBalancePlugin(new CounterSource() {
			public int getCurrent() {
				return 30;
			}

			public int getMaximum() {
				return 99;
			}
		});
		assertEquals(30, mX.RequestBalance());
		// SpendBalance answers 99, the source's maximum, not the balance less 5.
		assertEquals(99, mX.SpendBalance(5));

		// the currency on offer: BrightRoll's video, ad-free or not; ad-free, nothing else shows
		assertEquals(400, mX.GetProp(1));
		assertEquals(0, mX.GetProp(2));
		assertEquals(0, mX.RequestCache(0, "Level"));
		// Once ad-free is set, types 0 and 1 are refused and Show answers 0, but the currency type
		// 4 and its 400 offer remain.
		mX.NotifyAdFree();
		assertEquals(0, mX.CanShow(0));
		assertEquals(0, mX.CanShow(1));
		assertEquals(0, mX.Show(0, "Level"));
		assertEquals(1, mX.CanShow(4));
		assertEquals(400, mX.GetProp(1));
	}
}
