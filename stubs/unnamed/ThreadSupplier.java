// Stand-in for kotlinx.coroutines' EventLoopImplPlatform: an event loop that runs on a thread.
package unnamed;

public abstract class ThreadSupplier {
    public abstract Thread getThread();
}
