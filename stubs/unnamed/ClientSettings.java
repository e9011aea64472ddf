// Stand-in for the Play services client base: the settings a client is created with.
package unnamed;

public interface ClientSettings {
}
