/*
 * Opens the preferences activity with the intent the refused licence check sent, then clicks Renew
 * license by calling its click listener. The first click stamps the time and starts a check, a
 * click during that check changes nothing, and once the check ends in failure another click starts
 * a new one.
 */
package unnamed;

import static org.junit.Assert.*;

import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.format.DateUtils;

import com.jalmelia.mixtapprentice.iXPreferencesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Game;

/** Job: renewing the licence on the licensing screen the refused start opens. */
@RunWith(RobolectricTestRunner.class)
public class LicenseRenewTest {

	/**
	 * Finds a direct child of the screen by its title, failing the test when none matches.
	 */
	private static Preference entry(PreferenceScreen screen, String title) {
		for (int i = 0; i < screen.getPreferenceCount(); i++)
			if (title.equals(String.valueOf(screen.getPreference(i).getTitle())))
				return screen.getPreference(i);
		throw new AssertionError("no " + title);
	}

	private static boolean click(Preference renew) {
		// Calls the listener directly, as a preference click would; it must be set, or this
		// throws.
		return renew.getOnPreferenceClickListener().onPreferenceClick(renew);
	}

	@Test
	public void renewStampsTheTimeRunsTheScreensOwnCheckOnceAndShowsTheRefusal() throws Exception {
		iXPreferencesActivity settings = Robolectric.buildActivity(iXPreferencesActivity.class,
				LicenseStartTest.licensingScreen(Game.launch().get()).intent).setup().get();
		PreferenceScreen licensing = settings.getPreferenceScreen();
		Preference renew = entry(licensing, "Renew license");
		Preference status = entry(licensing, "License status");
		assertEquals("License is invalid or expired.", status.getSummary());

		assertTrue(click(renew));
		// The summary must be the current time formatted with these flags, so the clock must not
		// have moved since the click.
		assertEquals(DateUtils.formatDateTime(settings, System.currentTimeMillis(), 151), renew.getSummary());
		assertEquals("Attempting to renew your license...", status.getSummary());
		// A marker summary shows whether the second click, made while the first check still runs,
		// stamps a new time; it does not.
		renew.setSummary("first");
		assertTrue(click(renew)); // while the first check runs
		assertEquals("first", renew.getSummary());

		// Waits up to 100 rounds of 50 ms for the check to end; the store here refuses, so it ends
		// as failed.
		for (int i = 0; i < 100 && iXPreferencesActivity.isLicenseCheckRunning(); i++)
			Game.run(50);
		assertEquals("License check failed.", status.getSummary());
		// The summary was rewritten when the check ended, so the marker is gone.
		assertNotEquals("first", renew.getSummary());
		assertTrue(click(renew));
		assertEquals("Attempting to renew your license...", status.getSummary());
	}
}
