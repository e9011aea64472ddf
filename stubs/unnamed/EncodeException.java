// Stand-in for the encoders library: thrown when a value cannot be encoded.
package unnamed;

public final class EncodeException extends RuntimeException {
    public EncodeException(String message) {
        super(message);
    }
}
