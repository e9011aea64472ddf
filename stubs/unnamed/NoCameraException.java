// Stand-in for the barcode-scanner plugin: a camera call made while no camera is bound.
package unnamed;

public final class NoCameraException extends Exception {
}
