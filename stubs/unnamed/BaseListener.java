// Stand-in for the library's listener marker interface.
package unnamed;

public interface BaseListener {
}
