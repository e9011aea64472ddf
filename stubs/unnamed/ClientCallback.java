// Stand-in for the Play services client base: the callback a client reports to.
package unnamed;

public interface ClientCallback {
}
