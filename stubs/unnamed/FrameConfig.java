// Stand-in for the camera library: the configuration of a frame request.
package unnamed;

public interface FrameConfig {
}
