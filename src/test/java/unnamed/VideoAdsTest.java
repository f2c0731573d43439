/*
 * Tests the video-ad path from the provider to the engine on a launched game. writeManifest puts a
 * backup manifest where the runtime reads it, and VideoAdRulesTest reuses it. play() runs the
 * started ad activity. The test checks configuration from the provider, the rewarded zone's amount
 * and show, the single reward notification, and a direct show of the menu slot.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalmelia.ads.mX;
import com.jirbo.adcolony.AdColonyFullscreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import testsupport.Game;

/** Job: video ads (the provider configures the runtime, the backup manifest's zones show, rewards reach the engine). */
@RunWith(RobolectricTestRunner.class)
public class VideoAdsTest {

	static void writeManifest(Activity activity, String text) throws IOException {
		// The file is named manifest.txt in the files dir, which is where the runtime reads its
		// backup manifest.
		try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "manifest.txt"))) {
			out.write(text.getBytes("UTF-8"));
		}
	}

	/** Runs an ad activity the runtime started, to its end. */
	private static void play(Activity from) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(AdColonyFullscreen.class.getName(), started.getComponent().getClassName());
		// Creating the ad activity plays it, and idling runs it to its end.
		Robolectric.buildActivity(AdColonyFullscreen.class, started).create();
		Game.idle();
	}

	@Test
	public void providerConfiguresShowsAndRewardsTheEngine() throws IOException {
		Activity game = Game.launch().get();
		writeManifest(game, "{zones:[{id:'YOUR_ADCOLONY_ZONE_ID'},"
				+ " {id:'YOUR_ADCOLONY_REWARDED_ZONE_ID', 'v4vc':{name:coins, amount:25}}]}");
		mX.Init();
		// asked before the manifest is read, the slot's ad is not ready yet and stays in its slot
		AdColonyAdProvider provider = new AdColonyAdProvider();
		// Asked before the manifest is read, the slot's ad isn't ready, so showAd returns 0.
		assertEquals(0, provider.showAd(2, "Menu", null));
		Game.idle();
		assertTrue(AppRuntime.configured);
		assertEquals("YOUR_ADCOLONY_APP_ID", AppRuntime.controller.config.appId);
		assertTrue(AppRuntime.controller.manifest.configured);
		// mX takes a rewarded show once a second has passed since the last
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		Game.idle();
		ShadowActivity shadow = shadowOf(game);
		// Drains everything started so far, so play() sees only the ad activity.
		while (shadow.getNextStartedActivity() != null) {
		}
		assertEquals(1, provider.isLoaded());
		// The rewarded zone's amount of 25, read from the manifest.
		assertEquals(25, mX.GetProp(1));
		assertEquals(1, mX.Show(4, "Coins"));
		play(game);
		String log = Game.engineLog();
		// split with limit -1 keeps trailing empty pieces, so pieces minus one counts the matches;
		// exactly one is required.
		assertEquals(log, 1, log.split("jniNotifyValue\\(1, 2, 25\\)", -1).length - 1);
		// mX's round robin hands its next show to another network: the slot is asked directly
		assertEquals(1, provider.isAdAvailable(2, "Menu", false));
		assertEquals(1, provider.showAd(2, "Menu", null));
		play(game);
		assertTrue(Game.engineLog(), Game.engineLog().contains("jniNotifyValue(1, 1, 0)"));
	}
}
