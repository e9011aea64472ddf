// Stand-in for the Play services task API's completion listener: called on success, failure and
// cancellation alike.
package unnamed;

public interface CompleteCallback {
    void onComplete(PendingTask task);
}
