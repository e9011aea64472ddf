// Stand-in for the camera library: the receiver of auto-exposure state changes.
package unnamed;

public interface AeCallbackHolder {
    void emit(int state);
}
