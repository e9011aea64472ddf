// Stand-in for the camera library: a transform whose result is a future.
package unnamed;

public interface AsyncTransform {
    ListenableFuture apply(Object value);
}
