// Stand-in for the transport of a ComponentConfig.
package unnamed;

public interface TransportLayer {
}
