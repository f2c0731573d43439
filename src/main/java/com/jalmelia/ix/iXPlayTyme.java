/*
 * Native code of a trial build calls ShowUpsell, which reaches the game through the static
 * iXActivity.m_Activity and posts the dialog with runOnUiThread so it is built on the UI thread
 * whichever thread calls it.
 */
package com.jalmelia.ix;

import unnamed.UpsellDialog;

/**
 * Companion of the trial ("playtyme") builds: offers the full version when the engine asks, and
 * ends the trial session once the offer is answered.
 */
public final class iXPlayTyme {

	/**
	 * Gets the game activity
	 * @return m_Activity
	 */
	public static iXActivity getActivity() {
		return iXActivity.m_Activity;
	}

	/**
	 * Shows the upgrade-to-full-version dialog (called by native code)
	 */
	public static void ShowUpsell() {
		// runOnUiThread runs the dialog Runnable at once when already on the UI thread and queues
		// it otherwise.
		getActivity().runOnUiThread(new UpsellDialog(getActivity()));
	}

	/**
	 * Ends the trial session once the upsell is answered: the game quits, so the trial stays in
	 * force whatever the answer.
	 */
	public static void onUpsellClosed() {
		iXActivity.RequestQuit();
	}
}
