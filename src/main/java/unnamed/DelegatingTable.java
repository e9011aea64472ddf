/*
 * Answers option lookups, priority queries and option listings by forwarding each call unchanged
 * to the table returned by delegate(). An implementor supplies just that one method, and can
 * override any single default to intercept one kind of query.
 */
package unnamed;

import java.util.Set;

public interface DelegatingTable extends OptionConfig {
  /**
   * Called afresh on every forwarded query and never cached here, so the target may change between
   * calls.
   */
  OptionConfig delegate();

  @Override
  default void forEachOption(OptionMatcher matcher) {
    delegate().forEachOption(matcher);
  }

  @Override
  default boolean containsOption(ConfigOption option) {
    return delegate().containsOption(option);
  }

  @Override
  default OptionPriority getOptionPriority(ConfigOption option) {
    return delegate().getOptionPriority(option);
  }

  @Override
  default Set getPriorities(ConfigOption option) {
    return delegate().getPriorities(option);
  }

  @Override
  default Object retrieveOption(ConfigOption option) {
    return delegate().retrieveOption(option);
  }

  @Override
  default Object retrieveOptionWithPriority(ConfigOption option, OptionPriority priority) {
    return delegate().retrieveOptionWithPriority(option, priority);
  }

  @Override
  default Object retrieveOptionOrDefault(ConfigOption option, Object valueIfMissing) {
    return delegate().retrieveOptionOrDefault(option, valueIfMissing);
  }

  @Override
  default Set listOptions() {
    return delegate().listOptions();
  }
}
