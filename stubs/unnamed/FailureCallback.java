// Stand-in for the Play services task API's failure listener.
package unnamed;

public interface FailureCallback {
    void onFailure(Exception exception);
}
