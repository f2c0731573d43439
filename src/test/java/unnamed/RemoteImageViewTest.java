/*
 * Tests RemoteImageView's loading. A file URI is decoded off the main thread through an attached
 * ImageManager and scaled, while a resource URI loads at once. The manager tracks the view only
 * while the view is attached. setUp writes a 400x200 solid red PNG to the cache dir, and settle()
 * waits for the decoded bitmap so that results posted to the main thread land.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteImageViewTest {

	private Activity activity;
	private FrameLayout root;
	private RemoteImageView view;
	private Uri image;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new FrameLayout(activity);
		activity.setContentView(root);
		view = new RemoteImageView(activity);
		Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = new File(activity.getCacheDir(), "image.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		image = Uri.fromFile(file);
	}

	/** Waits for the decode on its background thread and runs what it posted. */
	private void settle() throws InterruptedException {
		// Up to 200 tries of 10 ms each, about two seconds, stopping once the view's bitmap field
		// is set.
		for (int i = 0; i < 200 && view.bitmap == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A final idle runs whatever was posted after the bitmap was assigned.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Bitmap shown() {
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void uriLoadsThroughTheManagerScaledToTheLongerSide() throws Exception {
		root.addView(view);
		// 100 caps the longer side: 400x200 is divided by 4 to give 100x50.
		view.setSource(image, 100);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull("no manager, so nothing loads", shown());
		view.setImageManager(new ImageManager(activity));
		settle();
		Bitmap shown = shown();
		assertEquals(100, shown.getWidth());
		assertEquals(50, shown.getHeight());
		assertEquals(Color.RED, shown.getPixel(10, 10));
	}

	@Test
	public void theManagerCanBeClearedOnceSet() {
		ImageManager session = new ImageManager(activity);
		view.setImageManager(session);
		root.addView(view);
		// Clearing the manager while attached must also detach the view from it.
		view.setImageManager(null);
		assertFalse(session.isAttached(view));
	}

	@Test
	public void resourceUriLoadsDirectly() {
		// A resource URI built from the package and a framework drawable id loads with no manager
		// at all.
		view.setSource(Uri.parse("android.resource://" + activity.getPackageName() + "/" + android.R.drawable.star_on), 0);
		assertNotNull(view.getDrawable());
	}

	@Test
	public void detachedViewShowsTheBitmapWhenAttachedAgain() throws Exception {
		ImageManager session = new ImageManager(activity);
		view.setImageManager(session);
		root.addView(view);
		shadowOf(Looper.getMainLooper()).idle();
		view.setSource(image, 0);
		// The view is removed while the decode is still running.
		root.removeView(view);
		assertFalse(session.isAttached(view));
		settle();
		// While detached, the decoded bitmap isn't shown.
		assertNull(shown());
		root.addView(view);
		settle();
		assertTrue(session.isAttached(view));
		// A size of 0 keeps the full 400-pixel width.
		assertEquals(400, shown().getWidth());
	}
}
