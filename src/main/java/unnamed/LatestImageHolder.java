/*
 * Keeps camera image processing to one image at a time while holding only the newest image that
 * arrives meanwhile. onNewImage hands the first image to process() through an ImageHolder and,
 * while that holder is active, parks newer images in pendingImage, closing stale or replaced ones;
 * every change happens under lock. closePendingImage drops any waiting image.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class LatestImageHolder extends ImageSinkBase {
    /**
     * Non-null while an image is being processed; newer arrivals wait in pendingImage instead of
     * starting another run.
     */
    public ImageHolder activeImageHolder;
    public final Executor executor;
    public final Object lock;
    public ImageProxy pendingImage;

    public LatestImageHolder(Executor executor) {
        this.lock = new Object();
        this.executor = executor;
    }

    @Override
    public final ImageProxy acquireImage(ImageSource source) {
        return source.acquireLatestImage();
    }

    @Override
    public final void closePendingImage() {
        try {
            synchronized (this.lock) {
                if (this.pendingImage != null) {
                    AutoCloseable imageProxy = this.pendingImage;
                    if (imageProxy != null) imageProxy.close();
                    this.pendingImage = null;
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final void onNewImage(ImageProxy image) {
        try {
            synchronized (this.lock) {
                // started comes from the base class; images arriving while it is false are closed
                // at once so their buffers are returned.
                if (!this.started) {
                    image.close();
                    return;
                }
                if (this.activeImageHolder != null) {
                    // An image whose timestamp is not newer than the one in progress is closed;
                    // e.g. timestamps 100 then 100 drop the second.
                    if (image.metadata().timestamp() <= this.activeImageHolder.image.metadata().timestamp()) {
                        image.close();
                        return;
                    }
                    if (this.pendingImage != null) {
                        // The replaced pending image is closed before being overwritten, so only
                        // the latest waits and none is leaked.
                        AutoCloseable imageProxy = this.pendingImage;
                        if (imageProxy != null) imageProxy.close();
                    }
                    this.pendingImage = image;
                    return;
                }
                ImageHolder imageHolder = new ImageHolder(image, this);
                this.activeImageHolder = imageHolder;
                ListenableFuture future = process(imageHolder);
                ReleaseTask releaseTask = new ReleaseTask(20, imageHolder);
                DirectExecutor directExecutor = CameraExecutors.directExecutor();
                // When processing completes, the listener runs releaseTask on the direct executor,
                // so it runs on whichever thread completes the future.
                future.addListener(new ListenerTask(0, future, releaseTask), directExecutor);
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions from AutoCloseable.close() without wrapping them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
