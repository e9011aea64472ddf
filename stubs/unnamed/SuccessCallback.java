// Stand-in for the Play services task API's success listener.
package unnamed;

public interface SuccessCallback {
    void handleResult(Object result);
}
