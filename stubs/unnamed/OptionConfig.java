// Stand-in for the camera library: a table of configuration options.
package unnamed;

import java.util.Set;

public interface OptionConfig {
    void forEachOption(OptionMatcher matcher);

    boolean containsOption(ConfigOption option);

    OptionPriority getOptionPriority(ConfigOption option);

    Set getPriorities(ConfigOption option);

    Object retrieveOption(ConfigOption option);

    Object retrieveOptionWithPriority(ConfigOption option, OptionPriority priority);

    Object retrieveOptionOrDefault(ConfigOption option, Object valueIfMissing);

    Set listOptions();
}
