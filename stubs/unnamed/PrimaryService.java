// Stand-in for the first service of a ComponentConfig.
package unnamed;

public interface PrimaryService {
}
