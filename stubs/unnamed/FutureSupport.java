// Stand-in for androidx.concurrent's CallbackToFutureAdapter.getFuture.
package unnamed;

public final class FutureSupport {
    /** The resolver runs at once; if it throws, the future fails with that exception. */
    public static ListenableFuture fromResolver(CompleterResolver resolver) {
        FutureCompleter completer = new FutureCompleter();
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer;
    }
}
