// Stand-in for a library resource that is closed when its owner completes.
package unnamed;

public interface ManagedResource {
    void close();
}
