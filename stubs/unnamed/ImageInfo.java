// Stand-in for the camera library: the metadata of a camera image.
package unnamed;

public class ImageInfo {
    public final int rotationDegrees;
    public final long timestamp;

    public ImageInfo(int rotationDegrees, long timestamp) {
        this.rotationDegrees = rotationDegrees;
        this.timestamp = timestamp;
    }

    public final int getRotationDegrees() {
        return this.rotationDegrees;
    }

    public final long timestamp() {
        return this.timestamp;
    }
}
