/*
 * Computes a value from an initializer on the first get and returns that cached value on every
 * later call. Creation is guarded by a lock on this instance.
 */
package unnamed;

public final class SynchronizedLazy implements ValueProvider {
    /**
     * Sentinel meaning no value yet. Because it differs from null, a null result is cached too and
     * never recomputed.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object value = UNINITIALIZED;
    public volatile ValueProvider initializer;

    public SynchronizedLazy(ValueProvider provider) {
        this.initializer = provider;
    }

    @Override
    public final Object get() {
        Object result = this.value;
        // Double-checked so the initializer runs at most once.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock, because another thread may have stored the value between
                // the first read and acquiring the lock.
                result = this.value;
                if (result == UNINITIALIZED) {
                    result = this.initializer.get();
                    this.value = result;
                    // Dropping the initializer releases whatever it references once the value is
                    // stored.
                    this.initializer = null;
                }
            }
        }
        return result;
    }

    public final boolean isInitialized() {
        return this.value != UNINITIALIZED;
    }
}
