// Stand-in for the data transport library: the batch of log requests, as a list.
package unnamed;

import java.util.ArrayList;

public final class LogBatchImpl extends LogBatch {
    public final ArrayList logRequests = new ArrayList();
}
