/*
 * Hands the store's install-referrer broadcast to the receiver the package manager resolves, then
 * checks what it writes into the "iX" preferences. It also checks that the next analytics session
 * consumes the pending install and that the second launch turns the receiver off. The game and the
 * receiver share those preferences, which hold the whole state passed between them.
 */
package com.jalmelia.mixtapprentice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;



import com.jalmelia.ix.iXActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Game;

/** Job: the store's install referrer broadcast, reported by the next analytics session. */
@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("iX", 0);

	/** Hands the store's broadcast to the receiver the manifest declares for it, as the system does. */
	private void install(String referrer) throws Exception {
		// Setting the package keeps resolution to this app's own receivers.
		Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName());
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertEquals(1, receivers.size());
		// The receiver is made by reflection from its declared class name and called directly, so
		// its class needs a public no-argument constructor.
		BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();
		receiver.onReceive(app, referrer == null ? intent : intent.putExtra("referrer", referrer));
	}

	@Test
	public void referrerIsStoredAndReportedOnce() throws Exception {
		install(null);
		// Without a referrer extra, the receiver writes nothing at all.
		assertTrue(prefs.getAll().toString(), prefs.getAll().isEmpty());
		install("utm_source=friend&utm_campaign=spring");
		assertEquals("utm_source=friend&utm_campaign=spring", prefs.getString("Referrer", null));
		assertEquals(1, prefs.getInt("PendingMarketInstall", 0));
		assertEquals(1, prefs.getInt("IsFirstInstallPending", 0));
		assertTrue(prefs.getString("InstallInfo", "").startsWith("Installer="));

		// A fresh launch with a session start must report the stored install and clear the pending
		// flag. The default of 1 makes a missing key fail.
		iXActivity.m_Activity = null;
		Game.launch();
		iXActivity.AnalyticsStartSession("key");
		assertEquals(0, prefs.getInt("PendingMarketInstall", 1));

		install("utm_source=again");
		assertEquals(1, prefs.getInt("PendingMarketInstall", 0));
		// A broadcast after the first one has been reported marks a new pending install, but not a
		// first install.
		assertEquals(0, prefs.getInt("IsFirstInstallPending", 1));
	}

	@Test
	public void theGameDisablesTheReceiverOnceStatsRcPassesOne() {
		ComponentName receiver = new ComponentName(app, iXInstallReceiver.class);
		iXActivity.m_Activity = null;
		Game.launch();
		// The first launch leaves the count at 1 and the receiver is still on. The second launch
		// passes 1 and disables it.
		assertEquals(1, prefs.getLong("StatsRC", 0));
		// Checked as "not disabled" because an untouched component reports the default state, not
		// "enabled".
		assertNotEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
		iXActivity.m_Activity = null;
		Game.launch();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
	}
}
