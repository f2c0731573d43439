package testsupport;

import static org.robolectric.Shadows.shadowOf;

import com.jalmelia.ix.iXActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the game, keeps its main looper going for -Dgame.ms milliseconds (3000 by
 * default), then pauses, stops and destroys it. Run with: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void run() throws InterruptedException {
		ShadowLog.stream = System.out;
		ActivityController<iXActivity> game = Game.launch();
		Game.run(Long.getLong("game.ms", 3000));
		ShadowActivity.IntentForResult started;
		while ((started = shadowOf(game.get()).getNextStartedActivityForResult()) != null)
			System.out.println("STARTED " + started.intent + " for result " + started.requestCode);
		game.pause().stop().destroy();
		Game.idle();
	}
}
