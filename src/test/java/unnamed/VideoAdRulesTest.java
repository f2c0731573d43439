/*
 * Tests rules of the video-ad runtime, each on a plain activity set up by runtime(). runtime()
 * writes a backup manifest, attaches the activity, configures zones v and r, installs a fresh
 * AdManifest, resumes and drains the controller's task queue. The tests cover rewarding only every
 * third finished view, zones the manifest doesn't list, tasks queued during a drain, and an
 * unparsable manifest file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Game;

/** The video-ad runtime's rules: views per reward, zones missing from the manifest, bad manifests. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdRulesTest {

	/** A runtime on a plain activity, configured and resumed, its backup manifest loaded. */
	private static Activity runtime(String manifest) throws IOException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		VideoAdsTest.writeManifest(activity, manifest);
		// The shared static controller, reused by every test.
		AdController controller = AppRuntime.controller;
		AppRuntime.attachActivity(activity);
		controller.configure("1.0", "app", new String[] {"v", "r"});
		// A new AdManifest keeps zones from an earlier test from carrying over.
		controller.manifest = new AdManifest(controller);
		AppRuntime.resume(activity);
		// Runs the tasks the steps above queued.
		controller.processQueue();
		return activity;
	}

	@Test
	public void onlyEveryThirdFinishedViewOfAThreeViewZoneRewards() throws IOException {
		runtime("{zones:[{id:r, 'v4vc':{name:gems, amount:10, views_per_reward:3}}]}");
		List<Integer> rewards = new ArrayList<>();
		AppRuntime.rewardListeners.clear();
		AppRuntime.rewardListeners.add(event -> rewards.add(event.amount));
		// View 0 is cancelled and doesn't count; views 1 to 3 finish, and only the third of them,
		// index 3, rewards; view 4 starts a new count, giving sizes 0, 0, 0, 1, 1.
		boolean[] canceled = {true, false, false, false, false};
		int[] expected = {0, 0, 0, 1, 1};
		for (int view = 0; view < canceled.length; view++) {
			RewardedVideoAd ad = new RewardedVideoAd("r");
			assertTrue(ad.isReady());
			ad.prepareShow();
			assertTrue(AppRuntime.controller.showV4vc(ad));
			AppRuntime.endShow(canceled[view]);
			Game.idle();
			assertEquals("view " + view, expected[view], rewards.size());
		}
		// The reward amount comes from the manifest's v4vc entry.
		assertEquals(10, (int) rewards.get(0));
	}

	@Test
	public void zoneMissingFromTheManifestIsNotPlayableAndAsksForARefresh() throws IOException {
		Activity activity = runtime("{zones:[{id:v}]}");
		AdController controller = AppRuntime.controller;
		assertTrue(new VideoAd("v").isReady());
		VideoAd missing = new VideoAd("gone");
		assertFalse(missing.isReady());
		// Showing a zone the manifest lacks starts nothing and sets refreshRequested.
		assertFalse(controller.manifest.refreshRequested);
		assertFalse(controller.showAd(missing));
		assertTrue(controller.manifest.refreshRequested);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void tasksQueuedByAnotherThreadAndByARunningTaskBothRun() throws Exception {
		runtime("{zones:[{id:v}]}");
		AdController controller = AppRuntime.controller;
		List<String> ran = Collections.synchronizedList(new ArrayList<>());
		// The outer task is created while active is true and runs later in processQueue, on the
		// queue thread.
		controller.active = true;
		new ControllerTask(controller) {
			void run() {
				// the other thread's task is queued, and it waits for this drain to end
				Thread other = new Thread(() -> new ControllerTask(controller) {
					void run() {
						ran.add("other");
					}
				});
				other.setDaemon(true);
				other.start();
				while (other.isAlive() && other.getState() != Thread.State.BLOCKED) {
					Thread.yield();
				}
				// A task created from inside a running task must also run before the drain
				// finishes.
				new ControllerTask(controller) {
					void run() {
						ran.add("own");
					}
				};
			}
		};
		controller.active = false;
		Thread queue = new Thread(controller::processQueue);
		queue.setDaemon(true);
		queue.start();
		// A five-second join; a thread still alive means the drain deadlocked.
		queue.join(5000);
		assertFalse("the queue is stuck", queue.isAlive());
		assertEquals(2, ran.size());
	}

	@Test
	public void unparsableManifestIsDeleted() throws IOException {
		// zones is a number rather than a list, so the file is deleted and the manifest stays
		// unconfigured.
		Activity activity = runtime("{zones:5}");
		assertFalse(new File(activity.getFilesDir(), "manifest.txt").exists());
		assertFalse(AppRuntime.controller.manifest.configured);
		assertFalse(new VideoAd("v").isReady());
	}
}
