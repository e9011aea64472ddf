// Stand-in for the Play services client base: the connection pool shared by a factory's clients.
package unnamed;

public final class ClientPool {
    public ClientPool(int size) {
    }
}
