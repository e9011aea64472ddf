// Stand-in for the shared-preferences plugin's per-call options.
package unnamed;

public interface OperationCallback {
}
