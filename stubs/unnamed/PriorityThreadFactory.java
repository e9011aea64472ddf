// Stand-in for the camera library's thread factory: each thread runs its work at the given thread
// priority.
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    public final int priority;

    public PriorityThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(new PriorityTask(this.priority, runnable));
    }
}
