// Stand-in for the barcode-scanner plugin: one scanning session over the camera's frames.
package unnamed;

import android.graphics.Bitmap;

import com.google.mlkit.vision.barcode.BarcodeScanner;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScannerSession {
    public final BarcodeScanner scanner;
    public final DetectionSpeed detectionSpeed;
    /** At NORMAL speed, how long after a scanned frame the next frames are dropped. */
    public final long throttleMs;
    /** Scan the inverted bitmap of each frame instead of its luminance plane. */
    public final boolean useBitmap;
    /** Gets a map with "barcodes" (list of maps with "rawValue" and "format"), "width" and "height". */
    public final ValueTransformer resultCallback;
    public final ErrorCallback errorCallback;
    public final FrameConverter imageConverter = new FrameConverter();
    public BoundCamera camera;
    public volatile boolean throttled;

    public ScannerSession(BarcodeScanner scanner, DetectionSpeed detectionSpeed, long throttleMs, boolean useBitmap,
            ValueTransformer resultCallback, ErrorCallback errorCallback) {
        this.scanner = scanner;
        this.detectionSpeed = detectionSpeed;
        this.throttleMs = throttleMs;
        this.useBitmap = useBitmap;
        this.resultCallback = resultCallback;
        this.errorCallback = errorCallback;
    }

    /**
     * Closes the frame and recycles the processed bitmap in holder. released makes this happen once
     * for the frame, whichever path calls first.
     */
    public static void releaseFrame(AtomicBoolean released, ValueHolder holder, AnalyzedFrame frame) {
        if (!released.compareAndSet(false, true)) {
            return;
        }
        if (holder.value instanceof Bitmap) {
            ((Bitmap) holder.value).recycle();
        }
        frame.close();
    }
}
