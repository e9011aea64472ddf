/*
 * ListenableFuture that forwards each of its methods to a wrapped delegate. The no-argument
 * constructor builds that delegate with FutureSupport.fromResolver, giving a FutureFactory a
 * reference to this object while the delegate is being created. The second constructor wraps a
 * future the caller already has. Either way, listeners, cancellation, completion checks and both
 * get variants all act on the delegate.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DelegatingFuture implements ListenableFuture {
    public FutureCompleter callback;
    public final ListenableFuture delegate;

    public DelegatingFuture() {
        this.delegate = FutureSupport.fromResolver(new FutureFactory(20, this));
    }

    @Override // unnamed.ListenableFuture
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override // java.util.concurrent.Future
    public boolean cancel(boolean mayInterruptIfRunning) {
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    @Override // java.util.concurrent.Future
    public Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    public DelegatingFuture(ListenableFuture listenableFuture) {
        // getClass() acts as a null check: a null future throws NullPointerException here instead
        // of on first use.
        listenableFuture.getClass();
        this.delegate = listenableFuture;
    }

    @Override // java.util.concurrent.Future
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }
}
