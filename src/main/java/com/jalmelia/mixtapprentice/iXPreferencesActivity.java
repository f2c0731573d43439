/*
 * onCreate builds the whole screen in code: a license checker from the launching intent, then
 * check-box categories through addCheckBox, a purchase item and a nested licensing screen. Every
 * check box has a key and a false default, so toggling it writes straight to the "iX" file. The
 * checker and the running flag are static so that click listeners reach them through
 * getLicenseChecker and the running accessors, and onDestroy tears both down. Purchases leave
 * through startPurchase, and the store's answer comes back through onActivityResult to
 * BillingManager.
 */
package com.jalmelia.mixtapprentice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.provider.Settings;

import com.jalmelia.ix.iXActivity;

import unnamed.BillingManager;
import unnamed.LicenseChecker;
import unnamed.LicenseRenewClickListener;
import unnamed.LicenseRequest;
import unnamed.LicenseStorage;
import unnamed.MultiLineCheckBoxPreference;
import unnamed.MultiLinePreference;
import unnamed.NonClickableMultiLinePreference;
import unnamed.PreferenceStore;
import unnamed.PurchaseClickListener;

/**
 * The user's settings, kept in the "iX" preferences PreferenceStore reads (so a change reaches it
 * at once), the ad-removing purchase and the license renewal. Started by iXActivity with request
 * code 1689, or 4576 and "goto" "licensing" to open at the license part; "lcs" and "lck" carry the
 * license salt and key.
 */
public final class iXPreferencesActivity extends PreferenceActivity
{
	// This screen's license checker, made from the "lcs" and "lck" extras
	private static LicenseChecker licenseChecker = null;

	// Set while a license renewal is running
	private static boolean licenseCheckRunning = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Reuses iXOrientableActivity's rule, so the "orient" extra works here too.
		iXOrientableActivity.applyOrientation(this);

		// The device is identified as iXActivity does: ANDROID_ID joined with the stored user id
		String anid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + PreferenceStore.getJuid();
		// The request ties the license to this package, the device id and
		// PreferenceStore.getJri(); a missing "lcs" or "lck" extra reaches the checker as null.
		licenseChecker = new LicenseChecker(this,
				new LicenseStorage(this, new LicenseRequest(getIntent().getByteArrayExtra("lcs"), getPackageName(), anid, String.valueOf(PreferenceStore.getJri()))),
				getIntent().getStringExtra("lck"));

		// Named before any preference is created, so every key below reads and writes the "iX"
		// file rather than the default preferences.
		getPreferenceManager().setSharedPreferencesName("iX");
		PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
		setPreferenceScreen(root);

		// Each key is the name the game reads the setting by; renaming one here loses the value
		// already stored under the old key.
		PreferenceCategory audio = addCategory(root, "Audio");
		addCheckBox(audio, "AudioMute", "Mute", "Play no sound or music");
		addCheckBox(audio, "AudioMuteOnNoHeadphones", "Mute without headphones", "Play sound only while headphones are plugged in");
		addCheckBox(audio, "AudioAllowInSilent", "Play in silent mode", "Play sound even when the ringer is silent or on vibrate");

		PreferenceCategory analytics = addCategory(root, "Analytics");
		addCheckBox(analytics, "AnalyticsNoBasic", "Disable basic analytics", "Send no usage statistics");
		addCheckBox(analytics, "AnalyticsNoAdvanced", "Disable advanced analytics", "Send only basic usage statistics");

		PreferenceCategory backup = addCategory(root, "Backup");
		addCheckBox(backup, "BackupRestoreDisable", "Disable backup and restore", "Do not back up your progress to your Google account");

		PreferenceCategory purchases = addCategory(root, "In-App Purchases");
		addCheckBox(purchases, "IAPDisable", "Disable in-app purchases", "Offer no in-app purchases in the game");
		// It has no key, so tapping it stores nothing; its listener does the work.
		MultiLinePreference removeAds = new MultiLinePreference(this, this);
		removeAds.setTitle("Remove ads");
		removeAds.setSummary("Buy the ad-free game");
		// The listener gets item id 1 and the item name "removeads".
		removeAds.setOnPreferenceClickListener(new PurchaseClickListener(this, 1, "removeads"));
		purchases.addPreference(removeAds);

		// The license part, a screen of its own
		PreferenceScreen licensing = getPreferenceManager().createPreferenceScreen(this);
		licensing.setTitle("Licensing");
		licensing.setSummary("Your license status and renewal");
		// Added to root before anything is added to it, so it is attached to the hierarchy;
		// tapping it opens the nested screen.
		root.addPreference(licensing);
		addCheckBox(licensing, "LicenseOnlyWhenExpired", "Check only when expired", "Check the license only once it has expired");
		// Non-clickable, so it only shows the status text set below.
		NonClickableMultiLinePreference status = new NonClickableMultiLinePreference(this, this);
		status.setTitle("License status");
		String data = licenseChecker.getLicenseData();
		// A null result gives the invalid-or-expired text; any other value follows "License valid
		// until".
		status.setSummary(data != null ? "License valid until " + data : "License is invalid or expired.");
		licensing.addPreference(status);
		MultiLinePreference renew = new MultiLinePreference(this, this);
		renew.setTitle("Renew license");
		renew.setSummary("Check your license with Google Play now");
		// The listener receives both the renew item and the status item.
		renew.setOnPreferenceClickListener(new LicenseRenewClickListener(this, renew, this, status));
		licensing.addPreference(renew);

		// Open at the license part when asked to
		if ("licensing".equals(getIntent().getStringExtra("goto")))
			setPreferenceScreen(licensing);
	}

	/**
	 * Static and package-private so iXToolsActivity builds its categories the same way; each
	 * category uses root's context.
	 */
	static PreferenceCategory addCategory(PreferenceScreen root, String title)
	{
		PreferenceCategory category = new PreferenceCategory(root.getContext());
		category.setTitle(title);
		// The category joins root before it is returned, because a preference group must be
		// attached to a hierarchy before preferences can be added to it.
		root.addPreference(category);
		return category;
	}

	/**
	 * Takes a PreferenceGroup, so both categories and the licensing screen accept boxes; the false
	 * default makes an unset key read as unchecked.
	 */
	private void addCheckBox(PreferenceGroup group, String key, String title, String summary)
	{
		MultiLineCheckBoxPreference box = new MultiLineCheckBoxPreference(this, this);
		box.setKey(key);
		box.setTitle(title);
		box.setSummary(summary);
		box.setDefaultValue(false);
		group.addPreference(box);
	}

	/**
	 * Every result is forwarded, and BillingManager ignores all but 6123.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The store's answer to a purchase (6123)
		BillingManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy()
	{
		// A renewal still running ends with the checker
		licenseChecker.destroy();
		// After this, getLicenseChecker returns null, and the next screen starts with the running
		// flag false.
		licenseChecker = null;
		licenseCheckRunning = false;
		super.onDestroy();
	}

	/**
	 * Gets this screen's license checker
	 * @return licenseChecker
	 */
	public static LicenseChecker getLicenseChecker()
	{
		// Null before the first onCreate and after onDestroy.
		return licenseChecker;
	}

	public static boolean isLicenseCheckRunning()
	{
		return licenseCheckRunning;
	}

	public static void setLicenseCheckRunning(boolean running)
	{
		// Called from outside this class; onDestroy resets the flag to false.
		licenseCheckRunning = running;
	}

	/**
	 * Starts the purchase of an item: marks it in progress (IAPIP, which onCreate reports on the
	 * next start if the game ends before the answer), tracks it and hands it to the store's billing.
	 */
	public static void startPurchase(Activity activity, int itemId, String itemName)
	{
		// Stored before the store screen opens, so the flag is already set however the purchase
		// ends.
		PreferenceStore.setBoolean("IAPIP", true);
		iXActivity.IAPDoPurchase(itemName);
		// The answer arrives in the given activity's onActivityResult; for this screen that
		// forwards to BillingManager.
		BillingManager.startPurchase(activity, itemId, itemName);
	}
}
