package unnamed;

import java.util.Locale;

/**
 * The kind of the device's physical network. label() is the name logs and the Dart side see;
 * wireName() is the name the kernel's setNetworkType takes.
 */
public enum NetworkType {
    WIFI("wifi"),
    WIRED("ethernet"),
    CELLULAR("cellular"),
    OTHER("other"),
    NONE("none");

    private final String wireName;

    NetworkType(String wireName) {
        this.wireName = wireName;
    }

    public final String label() {
        return name().toLowerCase(Locale.ROOT);
    }

    public final String wireName() {
        return this.wireName;
    }
}
