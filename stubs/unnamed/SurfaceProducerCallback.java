// Stand-in for the barcode-scanner plugin: the callback it sets on the preview's surface producer.
package unnamed;

public final class SurfaceProducerCallback {
    public SurfaceProducerCallback(int kind, Object target) {
    }
}
