package unnamed;

/** The device tier DeviceTierClassifier assigns; the profile is worked out once per process. */
public enum DeviceTier {
    low,
    mid,
    high;

    private static volatile DeviceProfile cachedProfile;

    public static DeviceProfile cached() {
        return cachedProfile;
    }

    public static void cache(DeviceProfile profile) {
        cachedProfile = profile;
    }
}
