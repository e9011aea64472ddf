// Stand-in for the camera library: the request context a capture result belongs to.
package unnamed;

public interface FrameContext {
}
