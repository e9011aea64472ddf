// Stand-in for kotlinx.coroutines' CoroutinesInternalError.
package unnamed;

public final class InternalMachineryError extends Error {
    public InternalMachineryError(String message, Throwable cause) {
        super(message, cause);
    }
}
