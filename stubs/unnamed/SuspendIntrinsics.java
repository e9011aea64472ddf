// Stand-in for the Kotlin coroutine intrinsics: the suspension marker and starting a block in the
// caller's thread.
package unnamed;

public final class SuspendIntrinsics {
    /** Returned by a suspend function that suspended instead of returning a value. */
    public static final Marker SUSPENDED = new Marker("COROUTINE_SUSPENDED");

    /** Runs block at once with receiver and coroutine as its completion; returns its result or
     * SUSPENDED. alwaysDispatch is moot here, as no context has a dispatcher. */
    public static Object startUndispatched(CoroutineBase coroutine, boolean alwaysDispatch, Object receiver, Block block) {
        return block.invoke(receiver, coroutine);
    }
}
