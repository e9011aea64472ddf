// Stand-in for the camera library: an image reader that keeps only settled frames in imageBuffer.
package unnamed;

public final class FocusGatedReader {
    public ImageRingBuffer imageBuffer;
}
