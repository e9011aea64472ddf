// Stand-in for the listener of a ComponentConfig.
package unnamed;

public interface EventSink {
}
