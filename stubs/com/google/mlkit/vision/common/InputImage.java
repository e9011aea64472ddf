// Stand-in for the barcode SDK: an image to scan, from a bitmap or from a camera image's luminance plane.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

public final class InputImage {
    public final Bitmap bitmap;
    /** One byte per pixel, row after row; null for a bitmap image. */
    public final byte[] luminance;
    public final int width;
    public final int height;

    private InputImage(Bitmap bitmap, byte[] luminance, int width, int height) {
        this.bitmap = bitmap;
        this.luminance = luminance;
        this.width = width;
        this.height = height;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, null, bitmap.getWidth(), bitmap.getHeight());
    }

    /** Copies the first plane (Y of YUV_420_888), so the image may be closed afterwards. */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        byte[] luminance = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                luminance[y * width + x] = buffer.get(y * rowStride + x * pixelStride);
            }
        }
        return new InputImage(null, luminance, width, height);
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
