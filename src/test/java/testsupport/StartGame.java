/*
 * Two manual runs that print what the game does instead of asserting it, both sending
 * Robolectric's log to standard output first. run launches the game, drives it for the game.ms
 * system property (3000 ms when unset), prints every activity it started for a result, then tears
 * it down. tools prints the package's launcher entries, opens iXToolsActivity from that launcher
 * intent, and prints each preference the screen ends up showing.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.jalmelia.ix.iXActivity;
import com.jalmelia.mixtapprentice.iXToolsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the game, keeps its main looper going for -Dgame.ms milliseconds (3000 by
 * default), then pauses, stops and destroys it. Run with: mvn -q test -Dtest=StartGame#run
 * The tools screen's start, from its own launcher entry: mvn -q test -Dtest=StartGame#tools
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void run() throws InterruptedException {
		ShadowLog.stream = System.out;
		ActivityController<iXActivity> game = Game.launch();
		Game.run(Long.getLong("game.ms", 3000));
		ShadowActivity.IntentForResult started;
		// getNextStartedActivityForResult removes each entry it returns, so the loop drains the
		// queue and stops at null.
		while ((started = shadowOf(game.get()).getNextStartedActivityForResult()) != null)
			System.out.println("STARTED " + started.intent + " for result " + started.requestCode);
		game.pause().stop().destroy();
		Game.idle();
	}

	@Test
	public void tools() throws InterruptedException {
		ShadowLog.stream = System.out;
		Game.store();
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcher, 0))
			System.out.println("LAUNCHER " + entry.loadLabel(app.getPackageManager()) + ": " + entry.activityInfo.name);
		// The same launcher intent, now aimed explicitly at iXToolsActivity, so the screen starts
		// as it would from its own launcher entry.
		launcher.setClassName(app, iXToolsActivity.class.getName());
		iXToolsActivity tools = Robolectric.buildActivity(iXToolsActivity.class, launcher).setup().get();
		// The preferences fill in after setup, so this waits up to 100 rounds of 50 ms (5 s) for
		// the DeviceNoLowProfileMode entry as a sign the list is built, and goes on either way.
		for (int i = 0; i < 100 && tools.findPreference("DeviceNoLowProfileMode") == null; i++)
			Game.run(50);
		PreferenceScreen shown = tools.getPreferenceScreen();
		// Walks the root adapter instead of the screen's direct children, so entries inside nested
		// categories are printed too.
		for (int i = 0; i < shown.getRootAdapter().getCount(); i++) {
			Preference p = (Preference) shown.getRootAdapter().getItem(i);
			System.out.println("TOOLS " + p.getTitle() + (p.getKey() == null ? "" : " [" + p.getKey() + "]"));
		}
	}
}
