// Stand-in for a library runnable posted again to retry its work.
package unnamed;

public interface RetryRunnable extends Runnable {
}
