/*
 * Exercises PluginDispatcher by building it around a ScannerSession, ScannerHost, scanner or
 * callback, handing it a frame, still image, preview request, zoom or key event, and reading what
 * lands in the results and errors lists the session callbacks fill. Frames are synthetic: luma()
 * renders a QR code with ZXing into one 160 by 160 Y plane, and Frame wraps it as a camera image
 * that counts its closes, so tests can check that a frame is released exactly once. Asynchronous
 * callbacks are settled by idling Robolectric's main looper before assertions. The last tests
 * drive the supporting observed-value, map, byte-string and executor types directly.
 */
package com.alrotro.mobileclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Looper;
import android.util.Size;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import io.flutter.view.TextureRegistry;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AlwaysActiveObserver;
import unnamed.AnalyzedFrame;
import unnamed.ArrayBackedMap;
import unnamed.BoundCamera;
import unnamed.ByteSequence;
import unnamed.CameraControlsImpl;
import unnamed.Chunk;
import unnamed.ConcatenatedByteString;
import unnamed.DetectionSpeed;
import unnamed.ImageInfo;
import unnamed.ImageProxy;
import unnamed.PluginDispatcher;
import unnamed.PreviewRequest;
import unnamed.ResettableScheduledExecutor;
import unnamed.ResultHandler;
import unnamed.ScannerHost;
import unnamed.ScannerSession;
import unnamed.TaskDispatchers;
import unnamed.ValueTransformer;
import unnamed.LiveData;

/**
 * The barcode-scanner plugin's callbacks in PluginDispatcher, driven as the plugin joins them (it
 * has no channel of its own): camera frames, still images, preview, zoom and key-event replies;
 * and the bundled library pieces behind it (observed values, maps, byte strings, executors).
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    /**
     * A payload with a query and an escaped space, compared verbatim as rawValue, so any change to
     * the decoded text fails the tests.
     */
    private static final String TEXT = "alrotro://import?id=42&name=Scanner%20Test";
    /**
     * Side length in pixels of both the encoded matrix and the frame, and also the row stride, so
     * rows carry no padding.
     */
    private static final int SIZE = 160;

    /**
     * Filled by the session's result callback; each test instance starts with both lists empty.
     */
    private final List<Object> results = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    /** A camera frame with one Y plane, or with no image at all; counts its closes. */
    private static final class Frame implements ImageProxy {
        /**
         * Null when built from null luma, which drives the no-image path.
         */
        final Image image;
        int closes;

        Frame(byte[] luma) {
            if (luma == null) {
                this.image = null;
                return;
            }
            // Pixel stride 1 and row stride SIZE describe a tightly packed plane: byte y*160+x is
            // the pixel at (x, y).
            Image.Plane plane = new Image.Plane() {
                @Override public int getRowStride() { return SIZE; }
                @Override public int getPixelStride() { return 1; }
                @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(luma); }
            };
            // Reports YUV_420_888 yet carries only the Y plane.
            this.image = new Image() {
                @Override public int getFormat() { return ImageFormat.YUV_420_888; }
                @Override public int getWidth() { return SIZE; }
                @Override public int getHeight() { return SIZE; }
                @Override public long getTimestamp() { return 1L; }
                @Override public int getTransform() { return 0; }
                @Override public int getScalingMode() { return 0; }
                @Override public Plane[] getPlanes() { return new Plane[] {plane}; }
                @Override public void close() { }
            };
        }

        @Override public Image getImage() { return image; }
        /**
         * Rotation 90 and timestamp 1, the same values scan() passes in the AnalyzedFrame.
         */
        @Override public ImageInfo getImageInfo() { return new ImageInfo(90, 1L); }
        /**
         * Counts calls instead of freeing anything, so a test can tell one release from two or
         * none.
         */
        @Override public void close() { closes++; }
    }

    /** Luminance of a QR code of text, dark on light (or light on dark when inverted). */
    private static byte[] luma(String text, boolean inverted) throws WriterException {
        // The writer scales the code, margin included, to fill the whole SIZE by SIZE matrix.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        byte[] luma = new byte[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // A set module is dark unless inverted flips the comparison: with inverted false a
                // set bit gives 0 and an unset one (byte) 255, stored as -1.
                luma[y * SIZE + x] = matrix.get(x, y) != inverted ? 0 : (byte) 255;
            }
        }
        return luma;
    }

    private ScannerSession session(BarcodeScanner scanner, DetectionSpeed speed, long throttleMs, boolean useBitmap) {
        // The result callback stores each value and returns null; the error callback appends the
        // message string.
        return new ScannerSession(scanner, speed, throttleMs, useBitmap, v -> { results.add(v); return null; }, errors::add);
    }

    private static Frame scan(PluginDispatcher dispatcher, byte[] luma) {
        Frame frame = new Frame(luma);
        // The frame is returned so callers can read its close count once the looper has run.
        dispatcher.scanBarcodes(new AnalyzedFrame(frame, new ImageInfo(90, 1L)));
        // Runs the posted detection callbacks so results, errors and closes are final before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return frame;
    }

    private static void assertCode(Object barcodes) {
        // Exactly one decoded code, whose raw value and format name arrive as map entries.
        List list = (List) barcodes;
        assertEquals(1, list.size());
        assertEquals(TEXT, ((Map) list.get(0)).get("rawValue"));
        assertEquals("QR_CODE", ((Map) list.get(0)).get("format"));
    }

    @Test
    public void frameWithCodeReachesSessionCallbackAndIsReleased() throws Exception {
        // An unthrottled session decodes the frame, the result map carries a barcodes list, and
        // the frame closes once.
        Frame frame = scan(new PluginDispatcher(0, session(new BarcodeScanner(), DetectionSpeed.UNRESTRICTED, 0, false)), luma(TEXT, false));
        assertEquals(1, results.size());
        assertCode(((Map) results.get(0)).get("barcodes"));
        assertTrue(errors.isEmpty());
        assertEquals(1, frame.closes);
    }

    @Test
    public void framesWithoutResultAreReleasedOnceAndOnlyFailuresReported() throws Exception {
        // No image in the frame.
        assertEquals(1, scan(new PluginDispatcher(0, session(new BarcodeScanner(), DetectionSpeed.UNRESTRICTED, 0, false)), null).closes);
        // No scanner: released without an error.
        assertEquals(1, scan(new PluginDispatcher(0, session(null, DetectionSpeed.UNRESTRICTED, 0, false)), luma(TEXT, false)).closes);
        assertTrue(results.isEmpty());
        assertTrue(errors.isEmpty());
        // The scanner fails: released, and the message goes to the error callback.
        BarcodeScanner closed = new BarcodeScanner();
        // Closing first makes processing fail, and the scanner's message reaches the error
        // callback unchanged.
        closed.close();
        assertEquals(1, scan(new PluginDispatcher(0, session(closed, DetectionSpeed.UNRESTRICTED, 0, false)), luma(TEXT, false)).closes);
        assertEquals(Arrays.asList("This detector is already closed!"), errors);
        assertTrue(results.isEmpty());
    }

    @Test
    public void normalSpeedDropsFramesUntilTheThrottleEnds() throws Exception {
        // Kind 3 forwards to the scanning dispatcher.
        PluginDispatcher dispatcher = new PluginDispatcher(3, new PluginDispatcher(0, session(new BarcodeScanner(), DetectionSpeed.NORMAL, 500, false)));
        // The first frame at time zero is decoded and starts the 500 ms throttle.
        scan(dispatcher, luma(TEXT, false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        // 499 ms later the throttle still holds, so this frame is closed without a result.
        Frame dropped = scan(dispatcher, luma(TEXT, false));
        assertEquals(1, dropped.closes);
        assertEquals(1, results.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // One more millisecond reaches 500 ms, so this frame is analysed again and gives the
        // second result.
        scan(dispatcher, luma(TEXT, false));
        assertEquals(2, results.size());
    }

    @Test
    public void bitmapPathScansTheInvertedFrame() throws Exception {
        byte[] lightOnDark = luma(TEXT, true);
        // Without the bitmap path the light-on-dark code is not found, though the frame is still
        // released.
        assertEquals(1, scan(new PluginDispatcher(0, session(new BarcodeScanner(), DetectionSpeed.UNRESTRICTED, 0, false)), lightOnDark).closes);
        assertTrue(results.isEmpty());
        // With useBitmap true the same light-on-dark bytes decode to TEXT.
        assertEquals(1, scan(new PluginDispatcher(0, session(new BarcodeScanner(), DetectionSpeed.UNRESTRICTED, 0, true)), lightOnDark).closes);
        assertEquals(1, results.size());
        assertCode(((Map) results.get(0)).get("barcodes"));
        assertTrue(errors.isEmpty());
    }

    private void analyze(BarcodeScanner scanner, byte[] luma) {
        int[] pixels = new int[SIZE * SIZE];
        for (int i = 0; i < pixels.length; i++) {
            // Each luma byte becomes an opaque gray pixel: masking with 0xff undoes sign extension
            // so (byte) 255 gives 255, and multiplying by 0x010101 copies it into red, green and
            // blue, so 255 yields 0xffffffff and 0 yields 0xff000000.
            pixels[i] = 0xff000000 | (luma[i] & 0xff) * 0x010101;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        // The task gets three listeners: one storing results, one storing failure messages, and a
        // completion listener wrapping the scanner itself.
        scanner.process(InputImage.fromBitmap(bitmap, 0))
                .addSuccessListener(TaskDispatchers.MAIN, new PluginDispatcher(0, new ResultHandler(v -> { results.add(v); return null; })))
                .addFailureListener(TaskDispatchers.MAIN, new PluginDispatcher(0, (ValueTransformer) m -> { errors.add((String) m); return null; }))
                .addCompleteListener(TaskDispatchers.MAIN, new PluginDispatcher(0, scanner));
        // Runs the listeners queued on the main dispatcher before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stillImageGivesCodesAndClosesTheScanner() throws Exception {
        BarcodeScanner scanner = new BarcodeScanner();
        analyze(scanner, luma(TEXT, false));
        assertEquals(1, results.size());
        assertCode(results.get(0));
        // The complete listener closed the scanner: a second image fails.
        analyze(scanner, luma(TEXT, false));
        assertEquals(Arrays.asList("This detector is already closed!"), errors);
        assertEquals(1, results.size());
    }

    @Test
    public void previewRequestGetsSurfaceThatItsListenerReleases() {
        PreviewRequest request = new PreviewRequest(new Size(640, 480));
        // A dispatcher made from a session and a SurfaceProducer, given the request, fills in its
        // surface and release listener.
        new PluginDispatcher(session(new BarcodeScanner(), DetectionSpeed.UNRESTRICTED, 0, false), new TextureRegistry.SurfaceProducer()).onPreviewSurface(request);
        assertNotNull(request.surface);
        assertTrue(request.surface.isValid());
        // Calling the release listener invalidates the surface handed out.
        request.releaseListener.accept(null);
        assertFalse(request.surface.isValid());
    }

    @Test
    public void setZoomAnswersPerCamera() {
        ScannerHost host = new ScannerHost();
        host.scannerSession = session(new BarcodeScanner(), DetectionSpeed.UNRESTRICTED, 0, false);
        PluginDispatcher dispatcher = new PluginDispatcher(0, host);
        // No camera is bound yet, so the call answers false.
        assertFalse(dispatcher.setZoom(2f));
        CameraControlsImpl controls = new CameraControlsImpl();
        // A bound camera with controls takes the ratio and answers true.
        host.scannerSession.camera = new BoundCamera(controls);
        assertTrue(dispatcher.setZoom(2f));
        assertEquals(2f, controls.zoomRatio, 0f);
        // A camera without controls still answers true.
        host.scannerSession.camera = new BoundCamera(null);
        assertTrue(dispatcher.setZoom(3f));
    }

    @Test
    public void keyEventReplyReachesCallback() throws Exception {
        List<Boolean> handled = new ArrayList<>();
        // Nested dispatchers with the callback innermost; each reply passes through both.
        PluginDispatcher dispatcher = new PluginDispatcher(0, new PluginDispatcher(0, (unnamed.KeyEventCallback) handled::add));
        dispatcher.onKeyEvent(new JSONObject("{\"handled\":true}"));
        dispatcher.onKeyEvent(null);
        dispatcher.onKeyEvent(new JSONObject("{}"));
        // Only an explicit handled true counts: a null reply and one without the key both report
        // false.
        assertEquals(Arrays.asList(true, false, false), handled);
    }

    @Test
    public void observersReachingOrLeavingZeroActivateOrIdleTheirValue() {
        int[] calls = new int[2];
        LiveData value = new LiveData(null) {
            @Override
            protected void onActive() {
                calls[0]++;
            }

            @Override
            protected void onInactive() {
                calls[1]++;
            }
        };
        AlwaysActiveObserver first = new AlwaysActiveObserver(value, changed -> { });
        AlwaysActiveObserver second = new AlwaysActiveObserver(value, changed -> { });
        // Only the first observer to become active triggers onActive and only the last to leave
        // triggers onInactive, so after two joins and one leave the counts are 1 and 0.
        first.activeStateChanged(true);
        second.activeStateChanged(true);
        second.activeStateChanged(false);
        assertArrayEquals(new int[]{1, 0}, calls);
        first.activeStateChanged(false);
        assertArrayEquals(new int[]{1, 1}, calls);
    }

    @Test
    public void mapKeysAndByteStringBalanceFollowTheirContents() {
        // Four backing elements with size 2 form two key-value pairs, hence two keys.
        assertEquals(2, new ArrayBackedMap(new Object[]{"a", 1, "b", 2}, 2).keySet().size());
        // Two chunks joined one level deep count as balanced.
        assertTrue(new ConcatenatedByteString(new Chunk(new byte[]{1, 2}), new Chunk(new byte[]{3})).isBalanced());
        ByteSequence chain = new Chunk(new byte[]{0});
        for (int i = 0; i < 5; i++) {
            // Each round nests the chain one level deeper on the left, ending with six one-byte
            // chunks five levels deep.
            chain = new ConcatenatedByteString(chain, new Chunk(new byte[]{0}));
        }
        assertFalse("six bytes five deep", chain.isBalanced());
    }

    @Test
    public void tasksReachTheirExecutorWhileItInvokesAllOrCloses() throws Exception {
        ResettableScheduledExecutor executor = new ResettableScheduledExecutor();
        CountDownLatch started = new CountDownLatch(1);
        // Runs on its own thread so a hang shows as a live thread after the join timeout instead
        // of blocking the test.
        Thread caller = new Thread(() -> {
            try {
                executor.invokeAll(Collections.singletonList((Callable<Boolean>) executor::isShutdown));
                executor.execute(() -> {
                    // Signals that the task is running, then after 300 ms submits another task
                    // from inside it, so close() below runs while a task is still submitting work.
                    started.countDown();
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException ignored) {
                    }
                    executor.execute(() -> { });
                });
                started.await();
                // Has to return, after the running task and its nested submission, for the thread
                // to end and the executor to report terminated.
                executor.close();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        caller.start();
        // Ten seconds bounds the wait; a thread still alive afterwards means a call hung.
        caller.join(10000);
        assertFalse("a task waiting on the executor hangs its caller", caller.isAlive());
        assertTrue(executor.isTerminated());
    }
}
