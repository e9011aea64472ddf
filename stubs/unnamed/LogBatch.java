// Stand-in for the data transport library: a batch of log requests to encode.
package unnamed;

public abstract class LogBatch {
}
