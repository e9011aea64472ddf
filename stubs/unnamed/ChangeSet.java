// Stand-in for the camera library: a set of changed request values.
package unnamed;

public interface ChangeSet {
}
