/*
 * Decodes a bitmap from a file descriptor on a background thread and can scale it. It then hands
 * the bitmap to the owning RemoteImageView, which shows it only while attached to a window.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;

final class DecodeTask extends AsyncTask {
    final RemoteImageView owner;
    private final int targetSize;

    DecodeTask(RemoteImageView view, int size) {
        super();
        this.owner = view;
        this.targetSize = size;
    }

    private Bitmap decodeDescriptor(ParcelFileDescriptor... descFiles) {
        // Only the first descriptor is used, and the task closes it whether decoding succeeds or
        // throws.
        ParcelFileDescriptor descFile = descFiles[0];
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFileDescriptor(descFile.getFileDescriptor());
            // A size of 0 or less keeps the decoded size; an undecodable image gives null.
            if (this.targetSize > 0 && bitmap != null) {
                // scale so that the longer side matches the target size
                double width = bitmap.getWidth();
                double height = bitmap.getHeight();
                // For a 400x200 image and a target of 100, the scale is 100/400 = 0.25, giving
                // 100x50.
                double scale = width > height ? this.targetSize / width : this.targetSize / height;
                // Adding 0.5 before the int cast rounds each side to the nearest pixel.
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) ((width * scale) + 0.5d), (int) ((height * scale) + 0.5d), true);
            }
            try {
                // A failed close is only logged, so the decoded bitmap is still returned.
                descFile.close();
            } catch (IOException e) {
                Log.e("PlusImageView", "closed failed", e);
            }
            return bitmap;
        } catch (Throwable th) {
            try {
                descFile.close();
            } catch (IOException ex) {
                Log.e("PlusImageView", "closed failed", ex);
            }
            throw th;
        }
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return decodeDescriptor((ParcelFileDescriptor[]) objArr);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The bitmap is kept even when the view is detached, so onAttachedToWindow can show it
        // later.
        this.owner.bitmap = (Bitmap) result;
        if (this.owner.attached) {
            this.owner.setImageBitmap(this.owner.bitmap);
        }
    }
}
