package unnamed;

public final class SynchronizedLazy implements ValueProvider {
    /**
     * A private sentinel, so a null result is still cached as a real value.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object value = UNINITIALIZED;
    public volatile ValueProvider initializer;

    public SynchronizedLazy(ValueProvider provider) {
        this.initializer = provider;
    }

    @Override
    public final Object get() {
        Object obj = this.value;
        Object obj2 = UNINITIALIZED;
        // Double-checked so the initializer runs at most once.
        if (obj == obj2) {
            synchronized (this) {
                obj = this.value;
                if (obj == obj2) {
                    obj = this.initializer.get();
                    this.value = obj;
                    // Cleared only after success so the provider can be collected. If
                    // initializer.get throws, value stays unset and the next get retries.
                    this.initializer = null;
                }
            }
        }
        return obj;
    }

    public final boolean isInitialized() {
        return this.value != UNINITIALIZED;
    }
}
