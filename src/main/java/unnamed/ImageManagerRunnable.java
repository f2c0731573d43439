/*
 * Creates RateDialogManager.imageManager lazily, with the activity as its context. Later runs keep
 * the manager that already exists.
 */
package unnamed;

import android.app.Activity;

// Makes the image manager the +1 prompt's button loads its image through, before the prompt shows.
final class ImageManagerRunnable implements Runnable {

	final Activity activity;

	ImageManagerRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (RateDialogManager.imageManager == null)
			RateDialogManager.imageManager = new ImageManager(activity);
	}
}
