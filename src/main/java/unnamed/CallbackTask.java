package unnamed;

/**
 * A task for the main thread. Kind 15 destroys the guard restore engine held in the
 * ValueHolder target (once). Kind 24 answers the ValueTransformer target with null: the service's
 * worker was already shut down.
 */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object target;

    public CallbackTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 15: {
                ValueHolder holder = (ValueHolder) this.target;
                EngineHost engine = (EngineHost) holder.value;
                holder.value = null;
                if (engine != null) {
                    engine.destroy();
                }
                return;
            }
            case 24:
                ((ValueTransformer) this.target).transform(null);
                return;
            default:
                throw new IllegalStateException("CallbackTask kind " + this.kind);
        }
    }
}
