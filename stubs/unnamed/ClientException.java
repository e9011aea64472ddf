// Stand-in for the Play services client base: a client that could not be created.
package unnamed;

public final class ClientException extends Exception {
}
