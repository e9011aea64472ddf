// Stand-in for the camera library: the outcome of creating a camera graph lazily.
package unnamed;

public interface LazyCreationResult {
}
