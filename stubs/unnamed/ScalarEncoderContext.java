// Stand-in for the encoders library: a ValueSink that writes the value as one field of a ProtoDataEncoder.
package unnamed;

import java.io.IOException;

/**
 * Takes only String and boolean values, unlike the library's value encoder context, which also
 * takes numbers and byte arrays.
 */
public final class ScalarEncoderContext implements ValueSink {
    public final ProtoDataEncoder encoder;
    public boolean written;
    public FieldDescriptor field;
    public boolean skipDefault;

    public ScalarEncoderContext(ProtoDataEncoder encoder, int unused) {
        this.encoder = encoder;
    }

    private void checkNotWritten() {
        if (this.written) {
            throw new EncodeException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.written = true;
    }

    @Override
    public void add(String value) throws IOException {
        checkNotWritten();
        this.encoder.encodeObject(this.field, value, this.skipDefault);
    }

    @Override
    public void add(boolean value) throws IOException {
        checkNotWritten();
        this.encoder.encodeInt(this.field, value ? 1 : 0, this.skipDefault);
    }
}
