// Stand-in for the library's source marker interface.
package unnamed;

public interface SourceHolder {
}
