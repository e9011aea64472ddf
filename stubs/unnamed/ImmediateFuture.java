// Stand-in for Guava's ImmediateFuture: a future that is already done.
package unnamed;

public final class ImmediateFuture extends FutureCompleter {
    public static final ImmediateFuture COMPLETED = new ImmediateFuture(null);

    private ImmediateFuture(Object value) {
        set(value);
    }
}
