// Stand-in for the barcode SDK's telemetry: the model type and whether the model is downloaded.
package unnamed;

public final class ModelInfoRecord {
    public Object type;
    public boolean downloaded;
}
