/*
 * ImageView that shows an image named by a Uri at a target size. Resource Uris are set directly.
 * Any other Uri is requested from the ImageManager once its request is ready, and DecodeTask
 * decodes the returned descriptor and fills bitmap. pendingUpdate marks a source that still needs
 * loading, and the view attaches to and detaches from its manager along with its window.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

public final class RemoteImageView extends ImageView implements ImageTarget, ImageAware {
    boolean attached;
    Bitmap bitmap;
    private ImageManager manager;
    private boolean pendingUpdate;
    private int targetSize;
    private Uri uri;

    public RemoteImageView(Context context) {
        super(context);
    }

    private void applyImage() {
        boolean resourceImage = this.uri != null && "android.resource".equals(this.uri.getScheme());

        if (this.pendingUpdate) {
            if (this.uri == null) {
                setImageBitmap(null);
            } else {
                // non-resource images wait until the manager is ready
                if (!resourceImage &&  (this.manager == null || !this.manager.request.isReady())) {
                    return;
                }

                if (resourceImage) {
                    setImageURI(this.uri);
                } else {
                    this.manager.request.load(this, this.uri, this.targetSize);
                }

                this.pendingUpdate = false;
            }
        }
    }

    @Override
    public final void refresh() {
        applyImage();
    }

    @Override
    public final void onDescriptorLoaded(LoadRequest request, ParcelFileDescriptor target) {
        if (request.isValid()) {
            // Requests that are no longer valid are ignored, and a valid one with a null
            // descriptor ends the load with no image.
            this.pendingUpdate = false;
            if (target != null) {
                new DecodeTask(this, this.targetSize).execute(new ParcelFileDescriptor[]{target});
            }
        }
    }

    public final void setSource(Uri uri, int size) {
        boolean sameUri = this.uri == null ? uri == null : this.uri.equals(uri);
        boolean sameSize = this.targetSize == size;
        // Reloads only when the Uri or size changes, so setting the same source again does
        // nothing.
        if (!sameUri || !sameSize) {
            this.uri = uri;
            this.targetSize = size;
            this.pendingUpdate = true;
            applyImage();
        }
    }

    public final void setImageManager(ImageManager manager) {
        if (manager != this.manager) {
            // Detaches from the old manager before switching, so it stops tracking this view.
            if (this.manager != null && this.manager.isAttached(this)) {
                this.manager.detach(this);
            }
            this.manager = manager;
            if (manager != null) {
                this.manager.attach(this);
            }
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        if (this.manager != null && !this.manager.isAttached(this)) {
            this.manager.attach(this);
        }
        // Reshows the last decoded bitmap, including one that arrived while the view was detached.
        if (this.bitmap != null) {
            setImageBitmap(this.bitmap);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        if (this.manager != null && this.manager.isAttached(this)) {
            this.manager.detach(this);
        }
    }
}
