// Stand-in for the Play services client base: told when a client fails to connect.
package unnamed;

public interface ClientConnectionFailedListener {
}
