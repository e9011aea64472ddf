// Stand-in for the camera library: the metadata of one capture; result holds the wrapped result.
package unnamed;

public final class CaptureMetadata {
    public Object result;
}
