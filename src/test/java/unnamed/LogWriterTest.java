/*
 * Checks that LogWriter's per-level writers hold text until a newline, then write the whole line,
 * newline included, as one entry under the AdColony tag, and that writers for disabled levels drop
 * their text.
 */
package unnamed;

import static org.junit.Assert.*;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogWriterTest {

	@Test
	public void lineReachesTheLogAtItsNewline() {
		LogWriter.infoLog.append("score ").appendInt(12);
		// Nothing reaches the log before a newline is written.
		assertTrue(ShadowLog.getLogsForTag("AdColony").isEmpty());
		LogWriter.infoLog.println(" done");
		// Text after the newline stays buffered, so only one entry exists.
		LogWriter.infoLog.append("next");
		assertEquals(1, ShadowLog.getLogsForTag("AdColony").size());
		ShadowLog.LogItem item = ShadowLog.getLogsForTag("AdColony").get(0);
		assertEquals(Log.INFO, item.type);
		assertEquals("score 12 done\n", item.msg);
	}

	@Test
	public void disabledLevelDropsEverything() {
		// Trace and debug lines are dropped; only the error line is logged.
		LogWriter.traceLog.println("trace");
		LogWriter.debugLog.append("debug\n");
		LogWriter.errorLog.println("error");
		assertEquals(1, ShadowLog.getLogsForTag("AdColony").size());
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag("AdColony").get(0).type);
	}
}
