/*
 * Couples a ContentResolver with an ImageManager. isReady asks the manager whether any view is
 * attached. load opens the Uri for reading and passes the descriptor back to the view that asked,
 * and the request counts as valid for exactly the span of that callback.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.FileNotFoundException;

/**
 * Opens an image Uri's file descriptor through the ContentResolver and hands it to the view that
 * asked, which decodes it.
 */
public final class LoadRequest {
    private final ContentResolver resolver;
    private final ImageManager manager;
    private boolean loading;

    LoadRequest(ContentResolver resolver, ImageManager manager) {
        this.resolver = resolver;
        this.manager = manager;
    }

    /**
     * Loads only while the manager has views attached.
     */
    public final boolean isReady() {
        return this.manager.hasViews();
    }

    /**
     * True only while a load of this request is handing its result over.
     */
    public final boolean isValid() {
        return this.loading;
    }

    /**
     * The view gets a null descriptor when the Uri cannot be opened.
     */
    public final void load(ImageAware view, Uri uri, int size) {
        ParcelFileDescriptor target = null;
        try {
            target = this.resolver.openFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            Log.e("PlusImageView", "open failed: " + uri, e);
        }
        // loading is set only around the callback and reset in finally, so isValid turns false
        // again even if onDescriptorLoaded throws. The descriptor is handed to the view and is not
        // closed here.
        this.loading = true;
        try {
            view.onDescriptorLoaded(this, target);
        } finally {
            this.loading = false;
        }
    }
}
