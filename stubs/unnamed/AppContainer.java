// Stand-in for a bundled library fragment: the container of lazily made parts that SupplierTask's last kind reads to build a runtime.
package unnamed;

public final class AppContainer {
    /** A lazily made part. */
    public interface Part {
        Object getValue();
    }

    public final Part modeAvailability;
    public final Part modeConfig;
    public final Part options;
    public final Part extraOptions;

    public AppContainer(Part modeAvailability, Part modeConfig, Part options, Part extraOptions) {
        this.modeAvailability = modeAvailability;
        this.modeConfig = modeConfig;
        this.options = options;
        this.extraOptions = extraOptions;
    }
}
