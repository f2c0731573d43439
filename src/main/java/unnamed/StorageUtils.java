/*
 * Gives the engine folders and paths on external storage, the display's rotation and a backup
 * notice. Each method is a thin pass-through to the platform call. ScreenOrientationListener
 * checks that iXActivity holds an instance before it asks for the rotation.
 */
package unnamed;

import android.app.backup.BackupManager;
import android.content.Context;
import android.os.Environment;
import android.view.Display;

import com.jalmelia.ix.iXActivity;

import java.io.File;

/**
 * Storage and display helpers that need API 8; iXActivity makes one only there.
 */
public final class StorageUtils {

	/**
	 * Gets a folder for the game's pictures, made if missing
	 * @param type 0 for the game's own pictures folder, otherwise the shared Pictures folder
	 * @param id the sub folder's name
	 * @return its path, or null when it cannot be made
	 */
	public final String getPicturesDirectory(int type, String id) {
		File base;

		if (type == 0)
			base = iXActivity.m_Activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		else
			base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

		// Either base can be null while external storage is not mounted.
		if (base == null)
			return null;

		File dir = new File(base, id);
		// An existing folder is returned without mkdirs. A plain file of that name, or a failed
		// mkdirs, gives null.
		if (!dir.isDirectory() && !dir.mkdirs())
			return null;

		return dir.getAbsolutePath();
	}

	/**
	 * Gets the display's rotation from its natural orientation
	 * @return 0..3 (Surface.ROTATION_0 to ROTATION_270)
	 */
	public static int getCorrectedRotation(Display display) {
		return display.getRotation();
	}

	/**
	 * Gets the path of the app's cache on external storage
	 * @return the path, or null while external storage is not available
	 */
	public static String getExternalCachePath(Context context) {
		File dir = context.getExternalCacheDir();
		return dir != null ? dir.getAbsolutePath() : null;
	}

	/**
	 * Tells the backup service that the saved data changed
	 */
	public static void notifyBackupChanged(Context context) {
		new BackupManager(context).dataChanged();
	}
}
