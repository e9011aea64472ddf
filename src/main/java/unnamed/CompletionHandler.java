/*
 * Receives a Throwable, which may be null, and acts on the owner chosen by caseIndex; both paths
 * return UnitValue.
 */
package unnamed;

// Completion callback: mode 0 reports a failure to the owner and closes its
// lazily created resource if it exists; otherwise cancels the captured task.
public final class CompletionHandler extends LambdaBase implements ValueTransformer {
    public final int caseIndex;
    public final Object owner;

    public CompletionHandler(int caseIndex, Object owner) {
        super(1);
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final Object transform(Object value) {
        UnitValue unitValue = UnitValue.INSTANCE;
        Object owner = this.owner;
        switch (this.caseIndex) {
            case 0: {
                Throwable throwable = (Throwable) value;
                ResourceOwner resourceOwner = (ResourceOwner) owner;
                SynchronizedLazy lazyResource = resourceOwner.lazyResource;
                // A null throwable means normal completion, so the owner's completion is only
                // failed when a cause is present, while the resource is closed either way.
                if (throwable != null) {
                    resourceOwner.completion.complete(new FailedCompletion(throwable));
                }
                // Checking isInitialized first keeps the lazy resource from being created just so
                // it can be closed.
                if (lazyResource.isInitialized()) {
                    ((ManagedResource) lazyResource.get()).close();
                }
                return unitValue;
            }
        }
        // Any caseIndex other than 0 ends here; the throwable is not used, and the task is
        // cancelled with false.
        Throwable throwable = (Throwable) value;
        ((CancellableTask) owner).cancel(false);
        return unitValue;
    }
}
