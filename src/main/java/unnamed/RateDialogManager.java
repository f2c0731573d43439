package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;

import com.jalmelia.ix.iXActivity;
import com.jalmelia.ads.mX;

// Shows the Google +1 and rate-this-game prompts.
public final class RateDialogManager implements ImageTarget, AdCallback {

    /**
     * Holds the most recently constructed manager.
     */
    static RateDialogManager instance;
    static ImageManager imageManager;
    static AlertDialog rateDialog;
    
    public RateDialogManager() {
    	instance = this;
    }
    
    @Override
    public final void onShown() { }

	@Override
	public final void onClosed() { }
    
	// Handles the result of the Google +1 prompt
	public static void onPlusOneResult(int resultCode) {	
		// Every result is logged. Only RESULT_OK records GPOUD and notifies.
		iXActivity.AnalyticsTrack("Google+1", "R", String.valueOf(resultCode));		
		if (resultCode == Activity.RESULT_OK) {
			PreferenceStore.setBoolean("GPOUD", true);
			mX.NotifyAdFree();
		}
	}
	
	/**
	 * The +1 threshold is StatsRCSGP above 7, and the rate threshold is above 14. The +1 branch
	 * returns true even if nothing is shown.
	 */
	public static boolean tryShowPrompts() {
		
		// Show the Google +1 prompt or, failing that, the rate prompt, depending on usage statistics
		if (PreferenceStore.getLong("StatsRCSGP") > 7 && !PreferenceStore.getBoolean("GPOHS") && canShowGooglePrompt()) {
		
			if (canShowGooglePrompt()) {
				final Activity activity = iXActivity.m_Activity;
				int promptCount = PreferenceStore.getAndIncrementInt("GPOSC");
				if (promptCount <= 4) {
					// GPOHS is set before posting, so this branch is not entered again.
					PreferenceStore.setBoolean("GPOHS", true);
					Runnable cb = new ImageManagerRunnable(activity);
					activity.runOnUiThread(cb);
					cb = new PlusOneDialogRunnable(activity);
					Handler h = new Handler();
					h.postDelayed(cb, 5000L);
				}			
			}
			return true;
			
		} else if (PreferenceStore.getLong("StatsRCSGP") > 14 && !PreferenceStore.getBoolean("RAHS")) {
				
			// This is used to prompt the user to rate the app, if they haven't already done so
			boolean ratePromptScheduled = false;
							
			// Get the main activity and the required values from the settings.
			final Activity activity = iXActivity.m_Activity;
			
			// Only for Google Play builds not running on Amazon, when the user has not already been asked			
			if (iXActivity.IsGooglePlayBuild()) {

				// Package names ending in "amazon" never get the rate prompt.
				if (!activity.getPackageName().endsWith("amazon") && !PreferenceStore.getBoolean("RAHS")) {
	
					// Schedule the rate dialog
					if (!NetworkUtils.hasAdBlocker() && !NetworkUtils.isAirplaneModeOn() && NetworkUtils.isConnected()) {
						Runnable cb = new RateDialogRunnable(activity);
						Handler h = new Handler();
						h.postDelayed(cb, 1000L);
						// The dialog may still fail silently.
						ratePromptScheduled = true;
					}
				}
			}
				
			if (ratePromptScheduled)
				return true;
			}
				
		return false;
	}

	/**
	 * Check whether or not to show the Google +1 prompt
	 * @return true if the prompt may be shown, false otherwise
	 */
	private static boolean canShowGooglePrompt() {
		
		boolean canShow = false;

		try {
			// Any Throwable counts as cannot-show. The Play services status must be exactly 0.
			canShow = (!NetworkUtils.hasAdBlocker() && !NetworkUtils.isAirplaneModeOn() && NetworkUtils.isConnected() && PlayServicesStatus.getStatus(iXActivity.m_Activity) == 0 && !PreferenceStore.getBoolean("GPOHS"));
		} catch (Throwable thw) { }
		
		return canShow;
	}
}
