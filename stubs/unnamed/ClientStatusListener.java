// Stand-in for the Play services client base: told of a client's status changes.
package unnamed;

public interface ClientStatusListener {
}
