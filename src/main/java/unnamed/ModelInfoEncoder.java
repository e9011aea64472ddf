package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class ModelInfoEncoder implements ObjectEncoder {
    public static final ModelInfoEncoder INSTANCE;
    public static final FieldDescriptor isDownloadedDescriptor;
    public static final FieldDescriptor modelNameDescriptor;
    public static final FieldDescriptor modelTypeDescriptor;

    static {
        ModelInfoEncoder modelInfoEncoder = new ModelInfoEncoder();
        // The shared instance is assigned before the descriptors are built.
        INSTANCE = modelInfoEncoder;
        HashMap map = EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(1, EncodingMode.DEFAULT));
        // The field numbers are fixed: modelType is 1, isDownloaded is 2 and modelName is 3.
        // Changing them changes the encoded output.
        modelTypeDescriptor = new FieldDescriptor("modelType", EncoderUtil.propertiesOf(map));
        HashMap map1 = EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(2, EncodingMode.DEFAULT));
        isDownloadedDescriptor = new FieldDescriptor("isDownloaded", EncoderUtil.propertiesOf(map1));
        HashMap map2 = EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(3, EncodingMode.DEFAULT));
        modelNameDescriptor = new FieldDescriptor("modelName", EncoderUtil.propertiesOf(map2));
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        ModelInfoRecord record = (ModelInfoRecord) object;
        ObjectEncoderContext context = (ObjectEncoderContext) object2;
        // The fields are written in field-number order.
        context.add(modelTypeDescriptor, record.type);
        context.add(isDownloadedDescriptor, record.downloaded);
        context.add(modelNameDescriptor, null);
    }
}
