/*
 * Wraps a single ScheduledThreadPoolExecutor behind a lock so that the pool can be swapped:
 * updateCorePoolSize replaces it with a fresh pool once it has been shut down, then resizes its
 * core threads. Each method reads or uses the current pool under the lock. Submissions and
 * shutdown calls run while holding it, while the blocking invokeAll, invokeAny and
 * awaitTermination calls only capture the pool under the lock and wait outside it. Every pool made
 * here uses the shared thread factory, one core thread, zero keep-alive time and a
 * DiscardingRejectionHandler.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ResettableScheduledExecutor implements Executor, ScheduledExecutorService, AutoCloseable {
    /**
     * Shared by all instances and by every replacement pool.
     */
    public static final PriorityThreadFactory threadFactory = new PriorityThreadFactory(0);
    /**
     * Guards reads and replacement of the executor field.
     */
    public final Object lock = new Object();
    public ScheduledThreadPoolExecutor executor;

    public ResettableScheduledExecutor() {
        ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(1, threadFactory);
        // Zero keep-alive lets threads above the core size exit as soon as they go idle.
        pool.setKeepAliveTime(0L, TimeUnit.MILLISECONDS);
        pool.setRejectedExecutionHandler(new DiscardingRejectionHandler());
        this.executor = pool;
    }

    // Recreates the pool if it was shut down, then sizes it to the task's entries.
    public final void updateCorePoolSize(PoolTask poolTask) {
        // Throws NullPointerException on a null task before any state changes.
        poolTask.getClass();
        ThreadPoolExecutor current;
        synchronized (lock) {
            // Only a shut-down pool is replaced; a live pool keeps its queued and scheduled tasks.
            if (this.executor.isShutdown()) {
                // The replacement starts empty; nothing left in the old pool is moved over.
                ScheduledThreadPoolExecutor replacement =
                        new ScheduledThreadPoolExecutor(1, threadFactory);
                replacement.setKeepAliveTime(0L, TimeUnit.MILLISECONDS);
                replacement.setRejectedExecutionHandler(new DiscardingRejectionHandler());
                this.executor = replacement;
            }
            current = this.executor;
        }
        // Resized outside the lock: with 3 entries the core size becomes 3, and an empty list
        // still gives 1.
        current.setCorePoolSize(Math.max(1, poolTask.entries().size()));
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
        ScheduledThreadPoolExecutor current;
        synchronized (lock) {
            current = executor;
        }
        // Waits outside the lock, so running tasks can still reach this executor.
        return current.awaitTermination(timeout, timeUnit);
    }

    // Shuts down and waits until terminated; on interruption forces shutdown once and restores the flag.
    @Override
    public final void close() {
        if ((Object) this == ForkJoinPool.commonPool()) {
            return;
        }
        // An already terminated pool makes close a no-op.
        boolean isTerminated = isTerminated();
        if (!isTerminated) {
            shutdown();
            boolean interrupted = false;
            while (!isTerminated) {
                try {
                    // Interruptions do not end the wait; the loop keeps waiting after shutdownNow,
                    // so close returns only once the current pool has terminated.
                    isTerminated = awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        // Throws NullPointerException on a null runnable.
        runnable.getClass();
        synchronized (lock) {
            // Submitting while holding the lock ties the task to the same pool that
            // updateCorePoolSize reads; a pool already shut down rejects it through its rejection
            // handler.
            executor.execute(runnable);
        }
    }

    @Override
    public final List invokeAll(Collection tasks) throws InterruptedException {
        ScheduledThreadPoolExecutor current;
        synchronized (lock) {
            current = executor;
        }
        // The pool is read under the lock but invoked outside it, so a long wait does not block
        // other callers of this wrapper.
        return current.invokeAll(tasks);
    }

    @Override
    public final Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
        ScheduledThreadPoolExecutor current;
        synchronized (lock) {
            current = executor;
        }
        return current.invokeAny(tasks);
    }

    @Override
    public final boolean isShutdown() {
        boolean isShutdown;
        synchronized (lock) {
            // After a replacement these states reflect the new pool, not the old one.
            isShutdown = executor.isShutdown();
        }
        return isShutdown;
    }

    @Override
    public final boolean isTerminated() {
        synchronized (lock) {
            boolean isTerminated = executor.isTerminated();
            return isTerminated;
        }
    }

    @Override
    public final ScheduledFuture schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        ScheduledFuture future;
        synchronized (lock) {
            future = executor.schedule(runnable, delay, timeUnit);
            return future;
        }
    }

    @Override
    public final ScheduledFuture scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        ScheduledFuture future;
        synchronized (lock) {
            // Periodic tasks stay bound to the pool that accepted them.
            future = executor.scheduleAtFixedRate(runnable, initialDelay, period, timeUnit);
        }
        return future;
    }

    @Override
    public final ScheduledFuture scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit) {
        ScheduledFuture future;
        synchronized (lock) {
            future = executor.scheduleWithFixedDelay(runnable, initialDelay, delay, timeUnit);
        }
        return future;
    }

    @Override
    public final void shutdown() {
        synchronized (lock) {
            executor.shutdown();
        }
    }

    @Override
    public final List shutdownNow() {
        List pending;
        synchronized (lock) {
            // Returns the tasks that never started, as listed by the pool.
            pending = executor.shutdownNow();
        }
        return pending;
    }

    @Override
    public final Future submit(Callable task) {
        Future future;
        synchronized (lock) {
            future = executor.submit(task);
        }
        return future;
    }

    @Override
    public final List invokeAll(Collection collection, long timeout, TimeUnit timeUnit) throws InterruptedException {
        ScheduledThreadPoolExecutor current;
        synchronized (lock) {
            current = executor;
        }
        // Like the untimed form, waits outside the lock for up to the given timeout.
        return current.invokeAll(collection, timeout, timeUnit);
    }

    @Override
    public final Object invokeAny(Collection collection, long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        ScheduledThreadPoolExecutor current;
        synchronized (lock) {
            current = executor;
        }
        return current.invokeAny(collection, timeout, timeUnit);
    }

    @Override
    public final ScheduledFuture schedule(Callable callable, long delay, TimeUnit timeUnit) {
        ScheduledFuture future;
        synchronized (lock) {
            future = executor.schedule(callable, delay, timeUnit);
        }
        return future;
    }

    @Override
    public final Future submit(Runnable runnable, Object result) {
        Future future;
        synchronized (lock) {
            future = executor.submit(runnable, result);
        }
        return future;
    }

    @Override
    public final Future submit(Runnable runnable) {
        Future future;
        synchronized (lock) {
            future = executor.submit(runnable);
        }
        return future;
    }
}
