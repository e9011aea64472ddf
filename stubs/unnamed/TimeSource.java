// Stand-in for the clock of a ComponentConfig.
package unnamed;

public interface TimeSource {
}
