// Stand-in for the barcode-scanner plugin: hands a frame's decoded codes to the session, then releases the frame.
package unnamed;

import com.google.mlkit.vision.common.InputImage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScanSuccessHandler {
    public final ScannerSession session;
    public final AnalyzedFrame frame;
    public final InputImage inputImage;
    public final AtomicBoolean released;
    public final ValueHolder holder;

    public ScanSuccessHandler(ScannerSession session, AnalyzedFrame frame, InputImage inputImage, AtomicBoolean released, ValueHolder holder) {
        this.session = session;
        this.frame = frame;
        this.inputImage = inputImage;
        this.released = released;
        this.holder = holder;
    }

    /** A frame without a code is only released; the callback hears of frames with codes. */
    public final void handle(Object results) {
        try {
            List maps = ResultHandler.barcodeMaps((List) results);
            if (!maps.isEmpty()) {
                Map data = new LinkedHashMap();
                data.put("barcodes", maps);
                data.put("width", this.inputImage.getWidth());
                data.put("height", this.inputImage.getHeight());
                this.session.resultCallback.transform(data);
            }
        } finally {
            ScannerSession.releaseFrame(this.released, this.holder, this.frame);
        }
    }
}
