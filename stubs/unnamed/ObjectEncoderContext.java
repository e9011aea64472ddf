// Stand-in for the encoders library: the context an object encoder adds its fields to.
package unnamed;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException;
}
