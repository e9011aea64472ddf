// Stand-in for the camera library: a future transform whose result is Void.
package unnamed;

public interface VoidTransform {
    Object applyVoid(Object value);
}
