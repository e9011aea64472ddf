// Stand-in for the camera library: an object that carries a class factory.
package unnamed;

public interface ClassFactoryCarrier {
}
