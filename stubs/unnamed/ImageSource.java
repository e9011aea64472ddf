// Stand-in for the camera library: an image reader that hands out its newest image.
package unnamed;

public interface ImageSource {
    /** The newest image, or null when none is waiting. */
    ImageProxy acquireLatestImage();
}
