// Stand-in for the network library's request-handler marker interface.
package unnamed;

public interface RequestHandlerMarker {
}
