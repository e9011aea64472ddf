// Stand-in for the barcode-scanner plugin: releases a frame whose scan failed and reports the message.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScanFailureHandler implements FailureCallback {
    public final ScannerSession session;
    public final AtomicBoolean released;
    public final ValueHolder holder;
    public final AnalyzedFrame frame;

    public ScanFailureHandler(ScannerSession session, AtomicBoolean released, ValueHolder holder, AnalyzedFrame frame) {
        this.session = session;
        this.released = released;
        this.holder = holder;
        this.frame = frame;
    }

    @Override
    public final void onFailure(Exception exception) {
        ScannerSession.releaseFrame(this.released, this.holder, this.frame);
        String message = exception.getLocalizedMessage();
        this.session.errorCallback.onError(message == null ? exception.toString() : message);
    }
}
