/*
 * Wraps a kind code and a task, through the FutureTaskBase constructor, as a ScheduledFuture that
 * reports a delay of zero in every time unit.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedFutureTask extends FutureTaskBase implements ScheduledFuture {
    public DelayedFutureTask(int kind, Object task) {
        super(kind, task);
    }

    @Override
    public final int compareTo(Object other) {
        Delayed delayed = (Delayed) other;
        return -1;
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        return 0;
    }
}
