// Stand-in for the protobuf lite runtime: the texts of its parse errors.
package unnamed;

public final class Messages {
    public static String invalidWireType() {
        return "Protocol message tag had invalid wire type.";
    }
}
