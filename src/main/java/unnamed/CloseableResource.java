package unnamed;

import java.io.Closeable;

/**
 * Abstract dispatcher that is also a resource to be closed.
 */
public abstract class CloseableResource extends TaskDispatcher
implements Closeable,
        AutoCloseable {
    // Touches the base class key so it is initialised along with this class.
    static {
        TaskDispatcher.KEY.getClass();
    }
}
