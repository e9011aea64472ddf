// Stand-in for a library FutureTask: runs task (a Callable or a Runnable) once.
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class FutureTaskBase extends FutureTask {
    public FutureTaskBase(int kind, Object task) {
        super(task instanceof Callable ? (Callable) task : Executors.callable((Runnable) task));
    }
}
