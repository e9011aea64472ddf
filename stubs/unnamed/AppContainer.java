// Stand-in for a bundled library fragment: the container of lazily made parts that SupplierTask's last kind reads to build a runtime.
package unnamed;

public final class AppContainer {
    /** A lazily made part. */
    public interface Part {
        Object getValue();
    }

    public Part modeAvailability;
    public Part modeConfig;
    public Part options;
    public Part extraOptions;
}
