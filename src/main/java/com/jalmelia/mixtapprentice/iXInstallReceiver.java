/*
 * Turns a referrer broadcast into four keys in the private "iX" preferences: a first-install flag,
 * the referrer itself, an installer-and-time string and a pending-install flag. The next start of
 * the game reads them from there.
 */
package com.jalmelia.mixtapprentice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Receives the store's INSTALL_REFERRER broadcast and stores the install for
 * iXActivity.AnalyticsStartSession to report on the next start. iXActivity disables this receiver
 * once StatsRC is above 1.
 */
public final class iXInstallReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String referrer = intent.getStringExtra("referrer");
		// A broadcast with no referrer extra leaves the stored values untouched.
		if (referrer == null)
			return;

		SharedPreferences prefs = context.getSharedPreferences("iX", Context.MODE_PRIVATE);

		String installer = null;
		// Any failure here leaves installer null, which the concatenation below writes as
		// "Installer=null".
		try
		{
			installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		}
		catch (Exception e) {}

		// It is the first install unless an earlier install stored its referrer
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("IsFirstInstallPending", prefs.contains("Referrer") ? 0 : 1);
		editor.putString("Referrer", referrer);
		editor.putString("InstallInfo", "Installer=" + installer + " Time=" + System.currentTimeMillis());
		editor.putInt("PendingMarketInstall", 1);
		// commit writes synchronously, so all four keys are stored together before onReceive
		// returns.
		editor.commit();
	}
}
