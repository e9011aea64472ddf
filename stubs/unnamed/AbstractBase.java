// Stand-in for the library's empty abstract base class.
package unnamed;

public abstract class AbstractBase {
}
