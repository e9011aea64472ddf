// Stand-in for the encoders library: writes a map entry as a nested message (key is field 1, value field 2).
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class EntryEncoder implements ObjectEncoder {
    public static final EntryEncoder INSTANCE = new EntryEncoder();

    @Override
    public void encode(Object value, Object context) throws IOException {
        Map.Entry entry = (Map.Entry) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        encoderContext.add(ProtoDataEncoder.KEY_DESCRIPTOR, entry.getKey());
        encoderContext.add(ProtoDataEncoder.VALUE_DESCRIPTOR, entry.getValue());
    }
}
