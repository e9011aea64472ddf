// Stand-in for the camera library: a factory registered for a class.
package unnamed;

public interface ClassFactory {
}
