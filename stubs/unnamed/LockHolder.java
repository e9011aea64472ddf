// Stand-in for the library's holder of a shared lock object.
package unnamed;

public final class LockHolder {
    public LockHolder(Object lock) {
    }
}
