// Stand-in for the barcode-scanner plugin: turns camera frames into scanner images or bitmaps.
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.mlkit.vision.common.InputImage;

public final class FrameConverter {
    public final Object convert(Image image, int rotationDegrees) {
        return InputImage.fromMediaImage(image, rotationDegrees);
    }

    /** A grey bitmap of the frame's luminance; the caller recycles it. */
    public static Bitmap toBitmap(AnalyzedFrame frame) {
        InputImage image = InputImage.fromMediaImage(frame.source.getImage(), 0);
        int[] pixels = new int[image.width * image.height];
        for (int i = 0; i < pixels.length; i++) {
            int y = image.luminance[i] & 0xff;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        return Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888);
    }
}
