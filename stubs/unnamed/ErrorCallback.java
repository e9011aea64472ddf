// Stand-in for the barcode-scanner plugin: told the message of a scan that failed.
package unnamed;

public interface ErrorCallback {
    void onError(String message);
}
