// Stand-in for the barcode SDK: the options a remote scanner is created with.
package unnamed;

public interface ScannerOptions {
}
