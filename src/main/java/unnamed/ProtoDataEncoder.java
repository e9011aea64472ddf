package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ProtoDataEncoder implements ObjectEncoderContext {
    public static final FieldDescriptor KEY_DESCRIPTOR;
    public static final EntryEncoder NO_OP_ENCODER;
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final FieldDescriptor VALUE_DESCRIPTOR;
    public OutputStream out;
    public final HashMap objectEncoders;
    public final ObjectEncoder fallbackEncoder;
    public final HashMap valueEncoders;
    public final ScalarEncoderContext valueEncoderContext = new ScalarEncoderContext(this, 0);

    static {
        EncodingMode eventMode = EncodingMode.DEFAULT;
        EncoderConfig keyField = new EncoderConfig(1, eventMode);
        HashMap hashMap = new HashMap();
        hashMap.put(ProtobufField.class, keyField);
        KEY_DESCRIPTOR = new FieldDescriptor("key", EncoderUtil.propertiesOf(hashMap));
        EncoderConfig valueField = new EncoderConfig(2, eventMode);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(ProtobufField.class, valueField);
        VALUE_DESCRIPTOR = new FieldDescriptor("value", EncoderUtil.propertiesOf(hashMap2));
        NO_OP_ENCODER = EntryEncoder.INSTANCE;
    }

    public ProtoDataEncoder(ByteArrayOutputStream outputStream, HashMap hashMap, HashMap hashMap2, ObjectEncoder fallback) {
        this.out = outputStream;
        this.objectEncoders = hashMap;
        this.valueEncoders = hashMap2;
        this.fallbackEncoder = fallback;
    }

    public static int getFieldNumber(FieldDescriptor fieldDescriptor) {
        ProtobufField eventMessage = (ProtobufField) fieldDescriptor.getProperty(ProtobufField.class);
        if (eventMessage != null) {
            return eventMessage.tag();
        }
        throw new EncodeException("Field has no @Protobuf config");
    }

    public final ObjectEncoderContext encodeObject(FieldDescriptor fieldDescriptor, Object obj, boolean z) throws IOException {
        if (obj == null) {
            return this;
        }
        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            if (z && charSequence.length() == 0) {
                return this;
            }
            int fieldNumber = getFieldNumber(fieldDescriptor);
            writeVarInt32((fieldNumber << 3) | 2);
            byte[] bytes = charSequence.toString().getBytes(UTF_8);
            writeVarInt32(bytes.length);
            this.out.write(bytes);
            return this;
        }
        if (obj instanceof Collection) {
            Iterator it = ((Collection) obj).iterator();
            while (it.hasNext()) {
                encodeObject(fieldDescriptor, it.next(), false);
            }
            return this;
        }
        if (obj instanceof Map) {
            Iterator it2 = ((Map) obj).entrySet().iterator();
            while (it2.hasNext()) {
                encodeNestedObject(NO_OP_ENCODER, fieldDescriptor, (Map.Entry) it2.next(), false);
            }
            return this;
        }
        if (obj instanceof Double) {
            double doubleValue = ((Double) obj).doubleValue();
            if (z && doubleValue == 0.0d) {
                return this;
            }
            writeVarInt32((getFieldNumber(fieldDescriptor) << 3) | 1);
            this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
            return this;
        }
        if (obj instanceof Float) {
            float floatValue = ((Float) obj).floatValue();
            if (z && floatValue == 0.0f) {
                return this;
            }
            writeVarInt32((getFieldNumber(fieldDescriptor) << 3) | 5);
            this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
            return this;
        }
        if (obj instanceof Number) {
            encodeLong(fieldDescriptor, ((Number) obj).longValue(), z);
            return this;
        }
        if (obj instanceof Boolean) {
            encodeInt(fieldDescriptor, ((Boolean) obj).booleanValue() ? 1 : 0, z);
            return this;
        }
        if (!(obj instanceof byte[])) {
            ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(obj.getClass());
            if (objectEncoder != null) {
                encodeNestedObject(objectEncoder, fieldDescriptor, obj, z);
                return this;
            }
            ObjectEncoder valueEncoder = (ObjectEncoder) this.valueEncoders.get(obj.getClass());
            if (valueEncoder != null) {
                ScalarEncoderContext context = this.valueEncoderContext;
                context.written = false;
                context.field = fieldDescriptor;
                context.skipDefault = z;
                valueEncoder.encode(obj, context);
                return this;
            }
            if (obj instanceof NumberedEnum) {
                encodeInt(fieldDescriptor, ((NumberedEnum) obj).number(), true);
                return this;
            }
            if (obj instanceof Enum) {
                encodeInt(fieldDescriptor, ((Enum) obj).ordinal(), true);
                return this;
            }
            encodeNestedObject(this.fallbackEncoder, fieldDescriptor, obj, z);
            return this;
        }
        byte[] bArr3 = (byte[]) obj;
        if (!z || bArr3.length != 0) {
            writeVarInt32((getFieldNumber(fieldDescriptor) << 3) | 2);
            writeVarInt32(bArr3.length);
            this.out.write(bArr3);
        }
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        encodeObject(fieldDescriptor, obj, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long j) throws IOException {
        encodeLong(fieldDescriptor, j, true);
        return this;
    }

    public final void encodeInt(FieldDescriptor fieldDescriptor, int i, boolean z) throws IOException {
        if (z && i == 0) {
            return;
        }
        ProtobufField eventMessage = (ProtobufField) fieldDescriptor.getProperty(ProtobufField.class);
        if (eventMessage == null) {
            throw new EncodeException("Field has no @Protobuf config");
        }
        int ordinal = eventMessage.intEncoding().ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                // zigzag encoding
                writeVarInt32(eventMessage.tag() << 3);
                writeVarInt32((i >> 31) ^ (i + i));
                return;
            } else {
                if (ordinal != 2) {
                    return;
                }
                writeVarInt32((eventMessage.tag() << 3) | 5);
                this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(i).array());
                return;
            }
        }
        writeVarInt32(eventMessage.tag() << 3);
        writeVarInt32(i);
    }

    public final void encodeLong(FieldDescriptor fieldDescriptor, long j, boolean z) throws IOException {
        if (z && j == 0) {
            return;
        }
        ProtobufField eventMessage = (ProtobufField) fieldDescriptor.getProperty(ProtobufField.class);
        if (eventMessage == null) {
            throw new EncodeException("Field has no @Protobuf config");
        }
        int ordinal = eventMessage.intEncoding().ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                // zigzag encoding
                writeVarInt32(eventMessage.tag() << 3);
                writeVarInt64((j >> 63) ^ (j + j));
                return;
            } else {
                if (ordinal != 2) {
                    return;
                }
                writeVarInt32((eventMessage.tag() << 3) | 1);
                this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(j).array());
                return;
            }
        }
        writeVarInt32(eventMessage.tag() << 3);
        writeVarInt64(j);
    }

    public final void encodeNestedObject(ObjectEncoder objectEncoder, FieldDescriptor fieldDescriptor, Object obj, boolean z) throws IOException {
        long length;
        // First pass only counts the bytes so the length prefix can be written
        try (CountingStream counter = new CountingStream(0)) {
            counter.count = 0L;
            OutputStream previous = this.out;
            this.out = counter;
            try {
                objectEncoder.encode(obj, this);
            } finally {
                this.out = previous;
            }
            length = counter.count;
        }
        if (z && length == 0) {
            return;
        }
        writeVarInt32((getFieldNumber(fieldDescriptor) << 3) | 2);
        writeVarInt64(length);
        objectEncoder.encode(obj, this);
    }

    public final void writeVarInt32(int i) throws IOException {
        while ((i & (-128)) != 0) {
            this.out.write((i & 127) | 128);
            i >>>= 7;
        }
        this.out.write(i & 127);
    }

    public final void writeVarInt64(long j) throws IOException {
        while (((-128) & j) != 0) {
            this.out.write((((int) j) & 127) | 128);
            j >>>= 7;
        }
        this.out.write(((int) j) & 127);
    }
}
