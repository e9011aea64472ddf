// Stand-in for the Play services client base: the executor a client runs its work on.
package unnamed;

import java.util.concurrent.Executor;

public interface ClientExecutor extends Executor {
}
