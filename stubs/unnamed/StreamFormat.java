// Stand-in for the camera library: the image format of an output stream.
package unnamed;

public enum StreamFormat {
    PRIV,
    YUV,
    JPEG
}
