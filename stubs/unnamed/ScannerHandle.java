// Stand-in for the barcode SDK: the remote scanner a scanner service creates.
package unnamed;

public interface ScannerHandle {
}
