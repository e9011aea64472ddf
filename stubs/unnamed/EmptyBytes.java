// Stand-in for the protobuf lite runtime: the shared empty byte array.
package unnamed;

public final class EmptyBytes {
    public static final byte[] EMPTY = new byte[0];
}
