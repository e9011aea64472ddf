// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Completer together with the future it
// completes: the first of set and setException decides the outcome.
package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class FutureCompleter implements ListenableFuture {
    private final CompletableFuture<Object> future = new CompletableFuture<>();

    /** Returns false when the future was already done. */
    public boolean set(Object value) {
        return this.future.complete(value);
    }

    /** Returns false when the future was already done. */
    public boolean setException(Throwable throwable) {
        return this.future.completeExceptionally(throwable);
    }

    /** The listener is posted to the executor once the future is done, at once if it already is. */
    @Override
    public void addListener(Runnable listener, Executor executor) {
        this.future.whenComplete((value, throwable) -> executor.execute(listener));
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override
    public boolean isDone() {
        return this.future.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return this.future.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.future.get(timeout, unit);
    }
}
