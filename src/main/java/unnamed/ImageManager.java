/*
 * Owns one LoadRequest, built on the context's content resolver, and a list of attached views
 * without duplicates. attach adds a view only once but always calls refresh, so attaching a view
 * again re-triggers its pending load.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The image manager of RemoteImageView: keeps the views attached to it and the request that loads
 * their images.
 */
public final class ImageManager {
    final LoadRequest request;
    private final List<ImageAware> attached = new ArrayList<ImageAware>();

    public ImageManager(Context context) {
        this.request = new LoadRequest(context.getContentResolver(), this);
    }

    /**
     * Adds the view and lets it go ahead with a load it has pending.
     */
    public final void attach(ImageAware view) {
        if (!this.attached.contains(view)) {
            this.attached.add(view);
        }
        view.refresh();
    }

    public final void detach(ImageAware view) {
        this.attached.remove(view);
    }

    public final boolean isAttached(ImageAware view) {
        return this.attached.contains(view);
    }

    final boolean hasViews() {
        // Becomes false once the last view detaches.
        return !this.attached.isEmpty();
    }
}
