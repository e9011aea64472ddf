// Stand-in for kotlinx.coroutines' ContextScope: a scope over a given context.
package unnamed;

public final class ContextScope implements CoroutineScope {
    public final CoroutineContext coroutineContext;

    public ContextScope(CoroutineContext context) {
        this.coroutineContext = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}
