// Stand-in for the second service of a ComponentConfig.
package unnamed;

public interface SecondaryService {
}
