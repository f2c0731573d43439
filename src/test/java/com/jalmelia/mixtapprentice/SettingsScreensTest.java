/*
 * Opens the screens the engine asks for and drives them the way a user would. F002 starts the
 * settings screen for result, and tap() clicks list entries through the preference screen's own
 * handler. Results are read back through PreferenceStore and by counting engine calls in the log.
 * The purchase test runs PurchaseActivity and hands its result back to the settings screen. The
 * tools test starts from the launcher entry and waits for the license check to finish.
 */
package com.jalmelia.mixtapprentice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;

import com.android.vending.billing.PurchaseActivity;
import com.jalmelia.ads.mX;
import com.jalmelia.ix.iXActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Game;
import unnamed.PreferenceStore;

/** Jobs: the settings screen, its purchase, and the tools screen (the license part: LicenseRenewTest). */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	private iXActivity game;

	@Before
	public void launch() throws Exception {
		game = Game.launchAfresh().get();
	}

	private iXPreferencesActivity open(int requestCode) {
		// Removes the next started-for-result entry and checks its request code. The screen is
		// then built through resume.
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return Robolectric.buildActivity(iXPreferencesActivity.class, started.intent).create().start().resume().get();
	}

	/** Taps the shown entry with that key or title, as the list does. */
	private static Preference tap(PreferenceActivity screen, String name) {
		PreferenceScreen root = screen.getPreferenceScreen();
		ListAdapter list = root.getRootAdapter();
		for (int i = 0; i < list.getCount(); i++) {
			Preference p = (Preference) list.getItem(i);
			if (name.equals(p.getKey()) || name.equals(String.valueOf(p.getTitle()))) {
				// Goes through the root screen's item click with the entry's position, so the
				// preference's own click handling runs (toggling a checkbox, starting an intent).
				// Only top-level entries are searched.
				root.onItemClick(screen.getListView(), null, i, i);
				Game.idle();
				return p;
			}
		}
		throw new AssertionError("no " + name);
	}

	private static int engineCalls(String call) {
		// Counts literal occurrences. The -1 limit keeps trailing empty pieces, so "x;x;" split on
		// "x" gives 3 pieces, which counts as 2 calls, including one at the very end.
		return Game.engineLog().split(java.util.regex.Pattern.quote(call), -1).length - 1;
	}

	@Test
	public void settingsShowAndChangeWhatPreferenceStoreReads() {
		// Set before the screen opens, so the checkbox must show the stored value. The others are
		// unset and must be unchecked.
		game.getSharedPreferences("iX", 0).edit().putBoolean("AnalyticsNoBasic", true).commit();
		iXActivity.F002();
		iXPreferencesActivity settings = open(1689);
		for (String key : new String[] { "AudioMute", "AudioMuteOnNoHeadphones", "AudioAllowInSilent", "AnalyticsNoAdvanced",
				"BackupRestoreDisable", "IAPDisable", "LicenseOnlyWhenExpired" })
			assertFalse(key, ((CheckBoxPreference) settings.findPreference(key)).isChecked());
		assertTrue(((CheckBoxPreference) settings.findPreference("AnalyticsNoBasic")).isChecked());

		// Counted before the tap. The tap must make the engine receive this call again.
		int reloads = engineCalls("__iX$__a4jg1GoSis8VvGwhDsxa7Q__(9, ");
		assertFalse(PreferenceStore.isAudioMuted());
		assertTrue(((CheckBoxPreference) tap(settings, "AudioMute")).isChecked());
		assertTrue(PreferenceStore.isAudioMuted());
		assertTrue(engineCalls("__iX$__a4jg1GoSis8VvGwhDsxa7Q__(9, ") > reloads);
		tap(settings, "AudioMute");
		assertFalse(PreferenceStore.isAudioMuted());
	}

	@Test
	public void purchaseIsAnsweredUnpaidUnlessTheStoreCountsItPaid() {
		iXActivity.F002();
		iXPreferencesActivity settings = open(1689);
		for (boolean paid : new boolean[] { false, true }) {
			if (paid)
				PurchaseActivity.setPaid("removeads");
			tap(settings, "Remove ads");
			// The in-progress flag is raised before the store screen even runs.
			assertTrue(PreferenceStore.getBoolean("IAPIP"));
			ShadowActivity.IntentForResult buy = shadowOf(settings).getNextStartedActivityForResult();
			assertEquals(6123, buy.requestCode);
			// PurchaseActivity answers and finishes during create. Its result code and intent are
			// passed back to the settings screen as the system would.
			Activity store = Robolectric.buildActivity(PurchaseActivity.class, buy.intent).create().get();
			assertTrue(store.isFinishing());
			shadowOf(settings).receiveResult(buy.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
			assertFalse(PreferenceStore.getBoolean("IAPIP"));
			// The log accumulates across both rounds, so each round counts only its own argument:
			// 1 when paid, 2 otherwise.
			assertEquals(1, engineCalls("__iX$__LAFgXLsVf0Ybw7U92tFXtA__(" + (paid ? 1 : 2) + ", \"removeads\")"));
			assertEquals(paid, mX.isAdFree());
		}
	}

	@Test
	public void toolsStartFromTheirLauncherEntryAndShowTheirSettingsOnceTheirLicenseCheckEnds() throws InterruptedException {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(game.getPackageName());
		List<String> entries = new ArrayList<>();
		for (ResolveInfo entry : game.getPackageManager().queryIntentActivities(launcher, 0))
			entries.add(entry.activityInfo.name);
		assertTrue(entries.toString(), entries.contains(iXActivity.class.getName()));
		assertTrue(entries.toString(), entries.contains(iXToolsActivity.class.getName()));
		launcher.setClassName(game.getPackageName(), iXToolsActivity.class.getName());
		iXToolsActivity tools = Robolectric.buildActivity(iXToolsActivity.class, launcher).create().start().resume().get();
		// The entry is missing until the tools screen's license check ends. The loop waits up to
		// 100 rounds of 50 ms on both clocks.
		assertNull(tools.findPreference("DeviceNoLowProfileMode"));
		for (int i = 0; i < 100 && tools.findPreference("DeviceNoLowProfileMode") == null; i++)
			Game.run(50);
		assertFalse(PreferenceStore.isDeviceNoLowProfileMode());
		tap(tools, "DeviceNoLowProfileMode");
		assertTrue(PreferenceStore.isDeviceNoLowProfileMode());
	}
}
