// Stand-in for a library job whose entries each need a pool thread.
package unnamed;

import java.util.Collection;

public interface PoolTask {
    Collection entries();
}
