package unnamed;

import java.util.LinkedHashMap;

/**
 * Hands a config from MainActivity to AlrotroVpnService inside the process: the activity stores it
 * under a new token (the START intent's "configToken"), the service removes it when it starts.
 * Guarded by lock.
 */
public final class ConfigStore {
    public static final Object lock = new Object();
    public static long lastToken;
    public static final LinkedHashMap configs = new LinkedHashMap();
}
