// Stand-in for the Play services client base: an object wrapped for a remote call.
package unnamed;

public interface WrappedObject {
}
