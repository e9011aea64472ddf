package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedFutureTask extends FutureTaskBase implements ScheduledFuture {
    public DelayedFutureTask(int arg, Object obj) {
        super(arg, obj);
    }

    @Override
    public final int compareTo(Object obj) {
        Delayed delayed = (Delayed) obj;
        return -1;
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        return 0;
    }
}
