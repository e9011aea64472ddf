// Stand-in for the Play services client base: builds a client's default executor.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorBuilder {
    public final int threads;

    public ExecutorBuilder(int threads) {
        this.threads = threads;
    }

    public final ClientExecutor build() {
        ExecutorService service = Executors.newFixedThreadPool(this.threads);
        return service::execute;
    }
}
