package unnamed;

/**
 * Callback that takes two values at once, in an order each caller defines.
 */
public abstract interface PairConsumer {
    
    public abstract void accept(final Object first, final Object second);
}
