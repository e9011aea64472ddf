// Stand-in for the protobuf lite runtime: the verifier of an enum field's numbers, named in a schema.
package unnamed;

public final class ValueVerifier {
    public static final ValueVerifier INSTANCE = new ValueVerifier();
}
