/*
 * Loads an image file into an Android Bitmap, optionally darkens it, and draws it onto a Canvas.
 * sourceBitmap keeps the unscaled pixels that setScale and stretchToWidth work from, while bitmap
 * is what draw paints, mapping srcRect over the whole bitmap to the dstRect set by setPosition.
 * The public constructors choose the darkening pass by parameter type: the String-only path loads
 * the image as is, and the byte-marker path darkens it. Every loaded or scaled bitmap is added to
 * AppRuntime.bitmaps. A failed load sets loadFailed, and drawing does nothing when no bitmap was
 * decoded.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class SpriteImage
{
    /**
     * The bitmap that draw paints; it may be a scaled copy of sourceBitmap.
     */
    Bitmap bitmap;
    Bitmap sourceBitmap;
    int width;
    public int height;
    /**
     * Size that stretchToWidth splits into thirds; it is updated by stretching but not by scaling.
     */
    int originalWidth;
    int originalHeight;
    boolean loadFailed;
    Rect srcRect = new Rect();
    Rect dstRect = new Rect();
    Paint paint = new Paint();
    
    /**
     * Size of the most recently loaded image, read by copyThroughTempFile in place of the source's
     * own size; the constructor sets it just before copying.
     */
    static int lastWidth;
    static int lastHeight;

    
    public SpriteImage(String path)
    {
        this(path, (char) 0);
    }

    
    /**
     * The marker value is unused; only the parameter type selects darkening.
     */
    public SpriteImage(String path, byte marker)
    {
        this(path, true);
    }

    
    private SpriteImage(String path, char marker)
    {
        this(path, false);
    }

    
    private SpriteImage(String path, boolean darken)
    {
        try
        {
            InputStream stream = new FileInputStream(path);
            // The whole file is read in one call sized by available().
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            stream.close();
            this.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            this.sourceBitmap = this.bitmap;
            this.width = this.bitmap.getWidth();
            this.height = this.bitmap.getHeight();
            this.originalWidth = this.bitmap.getWidth();
            this.originalHeight = this.bitmap.getHeight();
            lastWidth = this.originalWidth;
            lastHeight = this.originalHeight;
            // A scale of 1.0 keeps the decoded size and only sets srcRect to cover the full
            // bitmap.
            setScale(1.0D);
            
            if (darken)
            {
                // setPixels needs a mutable bitmap, and Bitmap.createBitmap(width, height, config)
                // returns one.
                this.bitmap = copyThroughTempFile(this.bitmap);
                
                // Halve the brightness of every non-transparent pixel and make it opaque.
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                for (int i = 0; i < pixels.length; i++) {
                    // Fully transparent pixels, alpha 0, are left untouched.
                    if ((pixels[i] >>> 24) != 0) {
                        // Shifting right and masking with 0x7F7F7F halves each color channel
                        // without carrying a bit into the next one: 0x80FF8040 becomes 0xFF7F4020,
                        // with full alpha.
                        pixels[i] = (0xFF000000 | pixels[i] >> 1 & 0x7F7F7F);
                    }
                }
                bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                // The darkened pixels also become the base for later scaling.
                sourceBitmap = bitmap;
            }
            
            AppRuntime.bitmaps.add(bitmap);
        }
        catch (Exception e)
        {
    
            e.printStackTrace();
            // If decoding returned null, getWidth throws earlier, bitmap stays null, and draw and
            // setScale skip the image.
            AppRuntime.reportError("Failed to load image " + path);
            this.loadFailed = true;
        }
    }

    
    // Copies the pixels into a new bitmap by way of a memory-mapped temporary file.
    private static Bitmap copyThroughTempFile(Bitmap source)
    {
        File file = null;
        RandomAccessFile randomAccessFile = null;
        FileChannel channel = null;
        MappedByteBuffer buffer = null;
        // These match source because the constructor sets the static size right before its only
        // call here.
        int copyWidth = lastWidth;
        int copyHeight = lastHeight;
        Bitmap copy = source;
        try
        {
            Bitmap.Config config = source.getConfig();
            file = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.tmp");
            randomAccessFile = new RandomAccessFile(file, "rw");
            channel = randomAccessFile.getChannel();
            // The mapped region holds one full image: its height times the source's bytes per row.
            buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0L, copyHeight * source.getRowBytes());
    
            source.copyPixelsToBuffer(buffer);
            copy = Bitmap.createBitmap(copyWidth, copyHeight, config);
            ((Buffer) buffer).position(0);
            // copyPixelsToBuffer advances the buffer position, so it is rewound to zero first;
            // otherwise the read would start at the end.
            copy.copyPixelsFromBuffer(buffer);
            channel.close();
            randomAccessFile.close();
            file.delete();
    
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // setPixels needs a mutable bitmap, so a failed copy falls back to a plain one.
            copy = source.copy(Bitmap.Config.ARGB_8888, true);
        }
    
        return copy;
    }

    
    public final void setScale(double scale)
    {
        if (this.bitmap != null)
        {
            if (scale != 1.0D)
            {
                // Sizes are truncated from the unscaled source: 100x50 at scale 1.5 gives 150x75,
                // and at 0.33 gives 33x16.
                int scaledWidth = (int) (this.sourceBitmap.getWidth() * scale);
                int scaledHeight = (int) (this.sourceBitmap.getHeight() * scale);
                // A new scaled bitmap is made only when the size changes, so repeating the same
                // scale reuses the current one.
                if ((scaledWidth != this.width) || (scaledHeight != this.height))
                {
                    this.width = scaledWidth;
                    this.height = scaledHeight;
                        
                    this.bitmap = Bitmap.createScaledBitmap(this.sourceBitmap, scaledWidth, scaledHeight, true);
                    AppRuntime.bitmaps.add(this.bitmap);
                }
            }
            
            // srcRect spans the full current bitmap, so draw paints all of it.
            this.srcRect.right = this.width;
            this.srcRect.bottom = this.height;
        }
    }

    
    // Stretches the middle third horizontally while keeping the left and right thirds unscaled.
    final void stretchToWidth(int newWidth)
    {
        if (this.bitmap != null)
        {
            // With originalWidth 90, the left third is columns 0 to 29 and the right third is 60
            // to 89; with 100, each third is 33 wide and column 99 is dropped.
            Bitmap leftPart = Bitmap.createBitmap(this.sourceBitmap, 0, 0, this.originalWidth / 3, this.originalHeight);
            Bitmap rightPart = Bitmap.createBitmap(this.sourceBitmap, this.originalWidth * 2 / 3, 0, this.originalWidth / 3, this.originalHeight);
            // The middle third is scaled to the full target width, and its first and last
            // third-widths of columns are then overwritten by the unscaled edges.
            Bitmap stretched = Bitmap.createScaledBitmap(Bitmap.createBitmap(this.sourceBitmap, this.originalWidth / 3, 0, this.originalWidth / 3, this.originalHeight), newWidth, this.originalHeight, false);
            int[] leftPixels = new int[this.originalWidth / 3 * this.originalHeight];
            int[] rightPixels = new int[this.originalWidth / 3 * this.originalHeight];
            int[] stretchedPixels = new int[stretched.getWidth() * stretched.getHeight()];
            int leftIndex = 0;
            int rightIndex = 0;
            int x = 0;
            int y = 0;
            leftPart.getPixels(leftPixels, 0, this.originalWidth / 3, 0, 0, this.originalWidth / 3, this.originalHeight);
            rightPart.getPixels(rightPixels, 0, this.originalWidth / 3, 0, 0, this.originalWidth / 3, this.originalHeight);
            
            stretched.getPixels(stretchedPixels, 0, stretched.getWidth(), 0, 0, stretched.getWidth(), stretched.getHeight());
            
            // Walks the stretched bitmap row by row; leftIndex and rightIndex step through the
            // edge arrays in the same row-major order because each edge row is exactly one third
            // wide.
            while (y < stretched.getHeight()) {
                    if (x < this.originalWidth / 3) {
                        if (leftIndex < leftPixels.length) {
                            stretched.setPixel(x, y, leftPixels[leftIndex]);
                        }
                        leftIndex++;
                    } else {
                        if (x >= stretched.getWidth() - this.originalWidth / 3) {
                            if (rightIndex < rightPixels.length) {
                                stretched.setPixel(x, y, rightPixels[rightIndex]);
                            }
                            rightIndex++;
                        }
                    }
                    x++;
                    if (x == stretched.getWidth()) {
                        y++;
                        x = 0;
                    }
                } 
            // The stretched image becomes the new base and original size, so later scaling and
            // stretching start from it.
            this.bitmap = stretched;
            this.sourceBitmap = this.bitmap;
            this.width = this.bitmap.getWidth();
            this.height = this.bitmap.getHeight();
            this.originalWidth = this.width;
            this.originalHeight = this.height;
            this.srcRect.right = this.width;
            this.srcRect.bottom = this.height;
        }
    }

    final void setPosition(int left, int top)
    {
        this.dstRect.left = left;
        this.dstRect.top = top;
        // The destination has the current width and height, so the bitmap is drawn at one-to-one
        // size.
        this.dstRect.right = (this.width + left);
        this.dstRect.bottom = (this.height + top);
    }

    final void draw(Canvas canvas)
    {
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, this.srcRect, this.dstRect, this.paint);
        }
    }

    
    final void drawAt(Canvas canvas, int left, int top)
    {
        // Position is set before drawing, since draw uses dstRect as it stands.
        setPosition(left, top);
        draw(canvas);
    }
}
