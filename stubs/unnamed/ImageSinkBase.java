// Stand-in for the camera library: the base of an image analysis sink; process hands an image to the analyzer.
package unnamed;

import java.util.function.Consumer;

public abstract class ImageSinkBase {
    /** Images reaching a sink that is not started are closed at once. */
    public boolean started;
    public volatile Consumer analyzer;

    public abstract ImageProxy acquireImage(ImageSource source);

    public abstract void closePendingImage();

    public abstract void onNewImage(ImageProxy image);

    /** Runs the analyzer on the image; the future is done, or failed, once it returns. */
    public ListenableFuture process(ImageHolder holder) {
        FutureCompleter done = new FutureCompleter();
        try {
            Consumer analyzer = this.analyzer;
            if (analyzer != null) {
                analyzer.accept(holder.image);
            }
            done.set(null);
        } catch (RuntimeException e) {
            done.setException(e);
        }
        return done;
    }
}
