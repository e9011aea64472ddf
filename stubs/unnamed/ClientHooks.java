// Stand-in for the Play services client base: hooks around a client's calls.
package unnamed;

public interface ClientHooks {
}
