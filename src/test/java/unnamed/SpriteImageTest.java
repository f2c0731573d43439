/*
 * Tests SpriteImage, which loads a PNG from a path into a bitmap and records its width, height and
 * loadFailed. It also scales, builds a darkened variant, stretches by thirds and draws at a point.
 * image() writes the fixture each test reads, and a Canvas subclass captures the rectangles drawAt
 * passes to drawBitmap.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SpriteImageTest {

	/** Writes a 30x6 image: its thirds in three colours, the last pixel clear. */
	private static String image() throws Exception {
		Bitmap b = Bitmap.createBitmap(30, 6, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 30; x++) {
			for (int y = 0; y < 6; y++) {
				// Columns 0 to 9 get one colour, 10 to 19 green and 20 to 29 blue.
				b.setPixel(x, y, x < 10 ? 0xFFC08040 : x < 20 ? 0xFF00FF00 : 0xFF0000FF);
			}
		}
		// The fully transparent corner shows that alpha survives the other operations.
		b.setPixel(29, 5, 0);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sprite.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	@Test
	public void loadsScalesAndDraws() throws Exception {
		final SpriteImage sprite = new SpriteImage(image());
		assertFalse(sprite.loadFailed);
		assertEquals(30, sprite.width);
		assertEquals(6, sprite.height);
		assertEquals(0xFFC08040, sprite.bitmap.getPixel(0, 0));
		// Scale 2 turns 30x6 into 60x12, updating both the bitmap and the height field.
		sprite.setScale(2.0);
		assertEquals(60, sprite.bitmap.getWidth());
		assertEquals(12, sprite.height);
		final Rect[] drawn = new Rect[2];
		// Records the drawBitmap call instead of drawing, and checks it draws the sprite's own
		// bitmap.
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				assertSame(sprite.bitmap, bitmap);
				drawn[0] = new Rect(src);
				drawn[1] = new Rect(dst);
			}
		};
		sprite.drawAt(canvas, 10, 20);
		assertEquals(new Rect(0, 0, 60, 12), drawn[0]);
		// A destination at (10,20) with the scaled 60x12 size gives right 70 and bottom 32.
		assertEquals(new Rect(10, 20, 70, 32), drawn[1]);
	}

	@Test
	public void darkenedVariantHalvesColours() throws Exception {
		// The byte-argument constructor halves each colour channel: 0xC0, 0x80, 0x40 become 0x60,
		// 0x40, 0x20, 0xFF becomes 0x7F, alpha is kept and a clear pixel stays 0.
		SpriteImage sprite = new SpriteImage(image(), (byte) 0);
		assertFalse(sprite.loadFailed);
		assertEquals(0xFF604020, sprite.bitmap.getPixel(0, 0));
		assertEquals(0xFF007F00, sprite.bitmap.getPixel(15, 0));
		assertEquals(0, sprite.bitmap.getPixel(29, 5));
	}

	@Test
	public void stretchKeepsOuterThirds() throws Exception {
		SpriteImage sprite = new SpriteImage(image());
		// Going from 30 to 100 wide keeps the 10-pixel outer thirds at columns 0 to 9 and 90 to 99
		// and spreads the middle over 10 to 89.
		sprite.stretchToWidth(100);
		assertEquals(100, sprite.width);
		assertEquals(6, sprite.height);
		assertEquals(0xFFC08040, sprite.bitmap.getPixel(9, 2));
		assertEquals(0xFF00FF00, sprite.bitmap.getPixel(10, 2));
		assertEquals(0xFF00FF00, sprite.bitmap.getPixel(89, 2));
		assertEquals(0xFF0000FF, sprite.bitmap.getPixel(90, 2));
		assertEquals(0, sprite.bitmap.getPixel(99, 5));
	}

	@Test
	public void missingFileFails() {
		SpriteImage sprite = new SpriteImage("/no/such/file.png");
		assertTrue(sprite.loadFailed);
		assertNull(sprite.bitmap);
		// The failure is logged at error level with the path and a trailing newline.
		ShadowLog.LogItem logged = ShadowLog.getLogsForTag("AdColony").get(0);
		assertEquals(Log.ERROR, logged.type);
		assertEquals("Failed to load image /no/such/file.png\n", logged.msg);
	}
}
