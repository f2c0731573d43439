package unnamed;

import android.os.ParcelFileDescriptor;

/**
 * A view that a ImageManager loads images for.
 */
public interface ImageAware {
    /**
     * Called when the view is attached to a manager, so a pending load can go ahead.
     */
    void refresh();

    /**
     * Receives the descriptor a LoadRequest opened; null when it could not be opened.
     */
    void onDescriptorLoaded(LoadRequest request, ParcelFileDescriptor target);
}
