// Stand-in for the camera library: told when an image reader has a new image.
package unnamed;

public interface ImageAvailableListener {
    void processLatestImage(ImageSource source);
}
