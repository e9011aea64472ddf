// Stand-in for the camera library: whether a use case is supported.
package unnamed;

public interface UseCaseSupport {
}
