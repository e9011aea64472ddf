// Stand-in for a bundled library fragment: a custom operating mode's configuration.
package unnamed;

public final class OperatingModeConfig {
    public int operatingMode;
}
