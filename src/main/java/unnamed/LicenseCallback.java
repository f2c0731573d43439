/*
 * Receives license-check outcomes from LicenseChecker and drives the retry loop through counters
 * held in iXActivity. onReady destroys the shared checker and clears it. setListener records error
 * codes: an in-progress check changes nothing, and a missing permission only resets the pending
 * count; any other code clears the checker and requests a new license. onResult measures the time
 * since first install and picks an installer name, then either spends a pending attempt, schedules
 * EmptyRunnable to check again after 5 s, or, once attempts run out, may request a fresh license.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.flurry.android.FlurryAgent;
import com.jalmelia.ix.iXActivity;

/* Receives the results of a license check and reacts to them.
 */
 public final class LicenseCallback implements AdListener {
	final iXActivity activity;
	private LicenseCallback(iXActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The byte argument is ignored and only selects this public overload.
	 */
	public LicenseCallback(iXActivity activity, byte ignored) {
		this(activity);
	}
	
	// Releases the license checker once checking is done.
	@Override
	public final void onReady() {
		// If destroy throws, clearLicenseChecker is skipped and the exception is swallowed.
		try	{ 
			if (iXActivity.getLicenseChecker() != null) {
				iXActivity.getLicenseChecker().destroy(); 
				iXActivity.clearLicenseChecker(); 
			} 
		}
		catch (Exception e) { }
	}
	
	/* Handles a license check error.
	 * @param response The error reported by the license check.
	 */

	@Override
	public final void setListener(AdOptions response) {
			
		// Every response, including CHECK_IN_PROGRESS, is tracked before any early return.
		iXActivity.AnalyticsTrack("ManchesterEA", "C", "C=" + response);
		
		// A check already in progress returns before the pending count is reset.
		if (response == AdOptions.CHECK_IN_PROGRESS) return;
		
		iXActivity.resetPendingCount();
		
		// A missing permission stops after the reset, without clearing the checker or requesting
		// again.
		if (response == AdOptions.MISSING_PERMISSION) return;
		
		iXActivity.isInitDone();
		
		iXActivity.requestExit();
		
		iXActivity.AnalyticsTrack0("ManchesterEX");
		// Clears the shared checker reference, then asks iXActivity to start a new license check
		// for the held activity.
		iXActivity.clearLicenseChecker();
		iXActivity.requestLicense(this.activity);
	}
	
	/**
	 * Handles the result of the license check.
	 * 
	 * @param canRetry 
	 *       	Whether the check may be retried.
	 * @param reportInstall 
	 *       	Whether to report the installer to analytics.
	 */
	@Override
	public final void onResult(boolean canRetry, boolean reportInstall) {
		
        SharedPreferences settings = iXActivity.m_Activity.getSharedPreferences("iX", Context.MODE_PRIVATE);
		// A missing first-install time reads as the default 0.
		long installDate = settings.getLong("FirstInstall", 0l);
		long timeInstalled = 0l;
		// Elapsed time stays 0 when no install time is stored or when the stored time lies in the
		// future; for example, stored 1000 and now 4000 gives 3000 ms.
		if (System.currentTimeMillis() > installDate && installDate != 0) { timeInstalled = System.currentTimeMillis() - installDate; }
		
		String installer = PreferenceStore.getInstaller();
		// A "NULL" string from getInstaller counts as missing and falls back to
		// getInstallerPackage. A null from that becomes "NULL", so installer is never null after
		// this line.
		if (installer == null || installer.equals("NULL")) { installer = PreferenceStore.getInstallerPackage(); }
		if (installer == null) { installer = "NULL"; }
		if (reportInstall) { iXActivity.AnalyticsTrack2("ManchesterOQ", "I", installer, "TSFI", String.valueOf(timeInstalled)); }
		
		// This branch needs a stored install time in the past, an age strictly between 1000 ms and
		// 3 600 000 ms, and the Play Store package as installer; 120 000 ms qualifies, 5 000 000
		// does not. It only records an event and leaves the pending count as it is.
		if(installDate > 0l && installDate < System.currentTimeMillis() && (timeInstalled > 1000l && timeInstalled < 3600000 /*1h*/) && installer != null && installer.equals("com.android.vending")) {
			iXActivity.AnalyticsTrack2("ManchesterGP", "I", installer, "TSFI", String.valueOf(timeInstalled));
		} else if (canRetry && NetworkUtils.isBackgroundDataEnabled()) {
			iXActivity.decrementPendingCount();
		} else {
			iXActivity.resetPendingCount();
			iXActivity.resetPendingCounter();
		}
		
		// With attempts left and a checker still present, EmptyRunnable runs checkLicense again
		// after 5000 ms.
		if (iXActivity.getPendingCount() > 0 && iXActivity.getLicenseChecker() != null) {
			iXActivity.AnalyticsTrack2("ManchesterAR", "I", installer, "FI", String.valueOf(timeInstalled));
			Runnable cb = new EmptyRunnable(this);
			// new Handler() binds to the calling thread's Looper, so the retry runs on the thread
			// that delivered this result.
			Handler h = new Handler();
			h.postDelayed(cb, 5000L);
		} else {
			iXActivity.resetPendingCount();
			// With no attempts left, a new request is made only when isInitDone returns false or
			// the checker is gone. The Flurry error is sent only after analytics have started.
			if (!iXActivity.isInitDone() || iXActivity.getLicenseChecker() == null) {
				iXActivity.AnalyticsTrack2("ManchesterF", "I", installer, "TSFI", String.valueOf(timeInstalled));
				if (iXActivity.isAnalyticsStarted()) FlurryAgent.onError("Manchester", "Package", this.activity.getPackageName());
				iXActivity.clearLicenseChecker();
				iXActivity.requestLicense(this.activity);
			}
		}
	}
}
