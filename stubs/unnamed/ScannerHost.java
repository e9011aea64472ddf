// Stand-in for the barcode-scanner plugin: the plugin object; scannerSession is the running session.
package unnamed;

public final class ScannerHost {
    public ScannerSession scannerSession;
}
