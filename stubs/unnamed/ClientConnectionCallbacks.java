// Stand-in for the Play services client base: told when a client connects or is suspended.
package unnamed;

public interface ClientConnectionCallbacks {
}
