/*
 * Supplies the Thread given at construction to every caller of getThread.
 */
package unnamed;

public final class ThreadHolder extends ThreadSupplier {
    public final Thread thread;

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
