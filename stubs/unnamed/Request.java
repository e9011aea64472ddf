// Stand-in for the network library's request.
package unnamed;

public interface Request {
}
