package unnamed;

/** DeviceTierClassifier's result: the tier and what it was based on (-1 MB when unread). */
public final class DeviceProfile {
    public final DeviceTier tier;
    public final long totalRamMb;
    public final boolean lowRamDevice;
    public final int sdkInt;
    public final String reason;

    public DeviceProfile(DeviceTier tier, long totalRamMb, boolean lowRamDevice, int sdkInt, String reason) {
        this.tier = tier;
        this.totalRamMb = totalRamMb;
        this.lowRamDevice = lowRamDevice;
        this.sdkInt = sdkInt;
        this.reason = reason;
    }
}
