// Stand-in for a bundled library fragment: builds a runtime for an operating mode.
package unnamed;

import java.util.Map;

public interface RuntimeBuilder {
    Object create(int mode, OperatingModeConfig config, boolean flag, AppScope scope, Object extra, Map options, Map extraOptions);
}
