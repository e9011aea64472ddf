// Stand-in for the barcode SDK's scanner: decodes with ZXing (all formats, several codes per image).
package com.google.mlkit.vision.barcode;

import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import unnamed.PendingTask;
import unnamed.TaskImpl;

public final class BarcodeScanner {
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    private volatile boolean closed;

    /**
     * Decodes on the calling thread. The task succeeds with the list of ZXing Results (empty when
     * the image holds no code) and fails only when the scanner is closed. The rotation is not
     * applied: the codes are found at any angle.
     */
    public PendingTask process(InputImage image) {
        TaskImpl task = new TaskImpl();
        if (this.closed) {
            task.setException(new IllegalStateException("This detector is already closed!"));
            return task;
        }
        LuminanceSource source;
        if (image.bitmap != null) {
            int[] pixels = new int[image.width * image.height];
            image.bitmap.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height);
            source = new RGBLuminanceSource(image.width, image.height, pixels);
        } else {
            source = new PlanarYUVLuminanceSource(image.luminance, image.width, image.height, 0, 0, image.width, image.height, false);
        }
        List<Result> results;
        try {
            Result[] found = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), HINTS);
            results = new ArrayList<>(Arrays.asList(found));
        } catch (NotFoundException e) {
            results = Collections.emptyList();
        }
        task.setResult(results);
        return task;
    }

    public void close() {
        this.closed = true;
    }
}
