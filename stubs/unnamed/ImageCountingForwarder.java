// Stand-in for the camera library: counts incoming images and hands each source on to its listener.
package unnamed;

public final class ImageCountingForwarder {
    public final Object lock = new Object();
    public int pendingImages;
    public final ImageAvailableListener listener;

    public ImageCountingForwarder(ImageAvailableListener listener) {
        this.listener = listener;
    }

    public final void onImageAvailable(ImageSource source) {
        this.listener.processLatestImage(source);
    }
}
