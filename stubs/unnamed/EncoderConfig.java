// Stand-in for the encoders library: a ProtobufField value built at run time (tag and int encoding).
package unnamed;

import java.lang.annotation.Annotation;

public final class EncoderConfig implements ProtobufField {
    public final int tag;
    public final EncodingMode intEncoding;

    public EncoderConfig(int tag, EncodingMode intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public int tag() {
        return this.tag;
    }

    @Override
    public EncodingMode intEncoding() {
        return this.intEncoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ProtobufField.class;
    }
}
