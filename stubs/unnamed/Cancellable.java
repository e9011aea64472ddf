// Stand-in for a library handle that cancels pending work.
package unnamed;

public interface Cancellable {
    void cancel();
}
