// Stand-in for the Play services task API's cancellation listener.
package unnamed;

public interface CancelCallback {
    void onCanceled();
}
