// Stand-in for the camera library: the processor of a configured session's captures.
package unnamed;

public interface CaptureHandler {
}
