/*
 * Encodes a ModelInfoRecord as three protobuf fields. The static initialiser pairs each field name
 * with its tag in a FieldDescriptor, and encode writes modelType, isDownloaded and modelName
 * through the context in that order.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class ModelInfoEncoder implements ObjectEncoder {
    public static final ModelInfoEncoder INSTANCE;
    public static final FieldDescriptor isDownloadedDescriptor;
    public static final FieldDescriptor modelNameDescriptor;
    public static final FieldDescriptor modelTypeDescriptor;

    static {
        INSTANCE = new ModelInfoEncoder();
        // Tags 1, 2 and 3 set the field numbers in the encoded output, so changing one changes the
        // format.
        HashMap modelTypeTag = EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(1, EncodingMode.DEFAULT));
        modelTypeDescriptor = new FieldDescriptor("modelType", EncoderUtil.propertiesOf(modelTypeTag));
        HashMap isDownloadedTag = EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(2, EncodingMode.DEFAULT));
        isDownloadedDescriptor = new FieldDescriptor("isDownloaded", EncoderUtil.propertiesOf(isDownloadedTag));
        HashMap modelNameTag = EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(3, EncodingMode.DEFAULT));
        modelNameDescriptor = new FieldDescriptor("modelName", EncoderUtil.propertiesOf(modelNameTag));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Both casts expect a ModelInfoRecord and an ObjectEncoderContext; any other type fails
        // with ClassCastException.
        ModelInfoRecord record = (ModelInfoRecord) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        encoderContext.add(modelTypeDescriptor, record.type);
        encoderContext.add(isDownloadedDescriptor, record.downloaded);
        // modelName is always given null here; nothing in the record is read for this field.
        encoderContext.add(modelNameDescriptor, null);
    }
}
