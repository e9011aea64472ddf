// Stand-in for the camera library: the flags of a camera graph.
package unnamed;

public interface CameraGraphFlags {
}
