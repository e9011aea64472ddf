// Stand-in for the camera library: a function whose result is Void.
package unnamed;

public interface VoidFunction {
    Object invoke(Object value);
}
