package unnamed;

import android.app.Activity;

// Opens the image session the +1 prompt's button loads its image through, before the prompt shows.
final class ServiceConnectRunnable implements Runnable {

	final Activity activity;

	ServiceConnectRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (RateDialogManager.adController == null)
			RateDialogManager.adController = new BillingSession(activity);
	}
}
