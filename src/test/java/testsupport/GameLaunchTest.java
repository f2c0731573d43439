/*
 * Checks, under Robolectric, that launching the game gives the engine its start call with the
 * app's files directory, the package name and 35, and then a second call that carries two integers
 * and two decimals.
 */
package testsupport;

import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: start the game. */
@RunWith(RobolectricTestRunner.class)
public class GameLaunchTest {

	@Test
	public void launchHandsTheEngineItsInitAndScreenSize() {
		Game.launch();
		Context app = RuntimeEnvironment.getApplication();
		String log = Game.engineLog();
		assertTrue(log, log.contains("__iX$__A$_yyXMpvpJc_(\"" + app.getFilesDir().getAbsolutePath()));
		assertTrue(log, log.contains("\"com.jalmelia.mixtapprentice\", 35, \""));
		// The (?s) flag lets .* run across the log's newlines, so the call can sit on any line; $
		// and ( are escaped so the regex reads them literally.
		assertTrue(log, log.matches("(?s).*__iX\\$__Ki\\$_Yif9MsfHrZofhUxfXjv5fm6nitCja\\(\\d+, \\d+, [0-9.]+, [0-9.]+\\).*"));
	}
}
