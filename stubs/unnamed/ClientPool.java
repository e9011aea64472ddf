// Stand-in for the Play services client base: the connection pool shared by a factory's clients.
package unnamed;

public final class ClientPool {
    public final int size;

    public ClientPool(int size) {
        this.size = size;
    }
}
