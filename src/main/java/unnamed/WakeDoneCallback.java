package unnamed;

/**
 * A callback of the service's worker. Kind 17 holds the action to run on the main thread once the
 * wake task finished (the wake event for the Dart side).
 */
public final class WakeDoneCallback implements ValueTransformer {
    public final int kind;
    public final Runnable action;

    public WakeDoneCallback(int kind, Runnable action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object transform(Object result) {
        if (this.kind != 17) {
            throw new IllegalStateException("WakeDoneCallback kind " + this.kind);
        }
        this.action.run();
        return UnitValue.INSTANCE;
    }
}
