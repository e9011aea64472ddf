// Stand-in for the barcode-scanner plugin: inverts a frame's colours so light-on-dark codes read.
package unnamed;

import android.graphics.Bitmap;

public final class BitmapProcessor {
    /** Returns a new bitmap; the given one is left as it is. */
    public static Bitmap process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (pixels[i] & 0xff000000) | (~pixels[i] & 0x00ffffff);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
