// Stand-in for the camera library: a camera image; close gives its buffer back to the camera.
package unnamed;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    Image getImage();

    ImageInfo getImageInfo();

    default ImageInfo metadata() {
        return getImageInfo();
    }

    @Override
    void close();
}
