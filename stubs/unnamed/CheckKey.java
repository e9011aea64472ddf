// Stand-in for androidx.window's specification tag.
package unnamed;

public interface CheckKey {
}
