// Stand-in for the camera library: the kind of a use case.
package unnamed;

public interface UseCaseType {
}
