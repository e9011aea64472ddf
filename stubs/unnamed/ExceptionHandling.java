// Stand-in for kotlinx.coroutines' handleCoroutineException: hands an uncaught coroutine error to
// the thread's uncaught-exception handler.
package unnamed;

public final class ExceptionHandling {
    public static void handle(CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
