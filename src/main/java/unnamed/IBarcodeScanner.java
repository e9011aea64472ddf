/*
 * Binder interface that creates a barcode scanner handle from a wrapped object and scanner
 * options.
 */
package unnamed;

import android.os.IInterface;

public interface IBarcodeScanner extends IInterface {
    ScannerHandle newBarcodeScanner(WrappedObject wrapper, ScannerOptions options);
}
