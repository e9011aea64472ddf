/*
 * Serializes objects into protobuf wire format on an output stream. encodeObject dispatches on
 * each value's runtime type. Strings, byte arrays and nested objects become length-delimited
 * fields, and doubles and floats become fixed-width fields. Other numbers, booleans and enums
 * become varints through encodeInt and encodeLong, which take the tag and integer encoding from
 * the field descriptor's ProtobufField property. Registered object encoders call back into this
 * context through add. Nested messages go through encodeNestedObject, which swaps the out stream
 * to measure them first.
 */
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
    /**
     * KEY_DESCRIPTOR and VALUE_DESCRIPTOR carry tags 1 and 2, the key and value fields of a
     * protobuf map entry.
     */
    public static final FieldDescriptor KEY_DESCRIPTOR;
    public static final EntryEncoder NO_OP_ENCODER;
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final FieldDescriptor VALUE_DESCRIPTOR;
    /**
     * Not final: encodeNestedObject swaps it for a counting stream during its measuring pass and
     * restores it afterwards.
     */
    public OutputStream out;
    public final HashMap objectEncoders;
    public final ObjectEncoder fallbackEncoder;
    public final HashMap valueEncoders;
    /**
     * Single context reused by the value encoders; encodeObject resets its fields before every
     * use.
     */
    public final ScalarEncoderContext valueEncoderContext = new ScalarEncoderContext(this, 0);

    static {
        EncodingMode defaultMode = EncodingMode.DEFAULT;
        EncoderConfig keyField = new EncoderConfig(1, defaultMode);
        HashMap keyProperties = new HashMap();
        keyProperties.put(ProtobufField.class, keyField);
        KEY_DESCRIPTOR = new FieldDescriptor("key", EncoderUtil.propertiesOf(keyProperties));
        EncoderConfig valueField = new EncoderConfig(2, defaultMode);
        HashMap valueProperties = new HashMap();
        valueProperties.put(ProtobufField.class, valueField);
        VALUE_DESCRIPTOR = new FieldDescriptor("value", EncoderUtil.propertiesOf(valueProperties));
        NO_OP_ENCODER = EntryEncoder.INSTANCE;
    }

    public ProtoDataEncoder(ByteArrayOutputStream outputStream, HashMap objectEncoders, HashMap valueEncoders, ObjectEncoder fallback) {
        this.out = outputStream;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallback;
    }

    public static int getFieldNumber(FieldDescriptor fieldDescriptor) {
        ProtobufField protobuf = (ProtobufField) fieldDescriptor.getProperty(ProtobufField.class);
        if (protobuf != null) {
            return protobuf.tag();
        }
        // Any field written through this encoder must carry a ProtobufField property; otherwise
        // encoding fails with EncodeException.
        throw new EncodeException("Field has no @Protobuf config");
    }

    public final ObjectEncoderContext encodeObject(FieldDescriptor fieldDescriptor, Object value, boolean skipDefault) throws IOException {
        // A null value writes nothing, whatever skipDefault is.
        if (value == null) {
            return this;
        }
        if (value instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) value;
            if (skipDefault && charSequence.length() == 0) {
                return this;
            }
            int fieldNumber = getFieldNumber(fieldDescriptor);
            // The key is the field number shifted left 3 bits with wire type 2 (length-delimited),
            // so field 1 gives 10. The length written next is the UTF-8 byte count, not the char
            // count.
            writeVarInt32((fieldNumber << 3) | 2);
            byte[] bytes = charSequence.toString().getBytes(UTF_8);
            writeVarInt32(bytes.length);
            this.out.write(bytes);
            return this;
        }
        if (value instanceof Collection) {
            // Each element is written as its own field under the same tag, as an unpacked repeated
            // field. skipDefault is false here, so empty strings and zeros in the collection are
            // still emitted, while null elements are skipped.
            Iterator it = ((Collection) value).iterator();
            while (it.hasNext()) {
                encodeObject(fieldDescriptor, it.next(), false);
            }
            return this;
        }
        if (value instanceof Map) {
            // Every map entry becomes a nested length-delimited message, encoded by NO_OP_ENCODER
            // under this field's tag.
            Iterator it2 = ((Map) value).entrySet().iterator();
            while (it2.hasNext()) {
                encodeNestedObject(NO_OP_ENCODER, fieldDescriptor, (Map.Entry) it2.next(), false);
            }
            return this;
        }
        // Double and Float are tested before the generic Number branch, which would otherwise
        // truncate them to long.
        if (value instanceof Double) {
            double doubleValue = ((Double) value).doubleValue();
            // -0.0 also compares equal to 0.0, so a negative zero is skipped too.
            if (skipDefault && doubleValue == 0.0d) {
                return this;
            }
            // Doubles use wire type 1 with 8 little-endian bytes; floats below use wire type 5
            // with 4 bytes.
            writeVarInt32((getFieldNumber(fieldDescriptor) << 3) | 1);
            this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
            return this;
        }
        if (value instanceof Float) {
            float floatValue = ((Float) value).floatValue();
            if (skipDefault && floatValue == 0.0f) {
                return this;
            }
            writeVarInt32((getFieldNumber(fieldDescriptor) << 3) | 5);
            this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
            return this;
        }
        if (value instanceof Number) {
            encodeLong(fieldDescriptor, ((Number) value).longValue(), skipDefault);
            return this;
        }
        if (value instanceof Boolean) {
            // Booleans become the varint 0 or 1, so false is omitted when skipDefault is set.
            encodeInt(fieldDescriptor, ((Boolean) value).booleanValue() ? 1 : 0, skipDefault);
            return this;
        }
        if (!(value instanceof byte[])) {
            // Encoders are looked up by exact runtime class. A subclass of a registered type does
            // not match and falls through to the later branches.
            ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(value.getClass());
            if (objectEncoder != null) {
                encodeNestedObject(objectEncoder, fieldDescriptor, value, skipDefault);
                return this;
            }
            ObjectEncoder valueEncoder = (ObjectEncoder) this.valueEncoders.get(value.getClass());
            if (valueEncoder != null) {
                // The shared context is pointed at this field and skipDefault, with written
                // cleared, before the value encoder runs.
                ScalarEncoderContext context = this.valueEncoderContext;
                context.written = false;
                context.field = fieldDescriptor;
                context.skipDefault = skipDefault;
                valueEncoder.encode(value, context);
                return this;
            }
            if (value instanceof NumberedEnum) {
                // Enums always pass skipDefault true, so a number or ordinal of 0 is never
                // written, even inside a collection.
                encodeInt(fieldDescriptor, ((NumberedEnum) value).number(), true);
                return this;
            }
            if (value instanceof Enum) {
                encodeInt(fieldDescriptor, ((Enum) value).ordinal(), true);
                return this;
            }
            // A value with no registered encoder that is not an enum is written as a nested
            // message by the fallback encoder.
            encodeNestedObject(this.fallbackEncoder, fieldDescriptor, value, skipDefault);
            return this;
        }
        byte[] byteArray = (byte[]) value;
        // Byte arrays are laid out like strings: tag with wire type 2, then length, then raw
        // bytes. An empty array is skipped only when skipDefault is set.
        if (!skipDefault || byteArray.length != 0) {
            writeVarInt32((getFieldNumber(fieldDescriptor) << 3) | 2);
            writeVarInt32(byteArray.length);
            this.out.write(byteArray);
        }
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object value) throws IOException {
        // Encoder callbacks come through add, which always skips defaults (null, empty, zero).
        encodeObject(fieldDescriptor, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException {
        encodeLong(fieldDescriptor, value, true);
        return this;
    }

    /**
     * The enum ordinal of the field's integer encoding picks the form: 0 is a plain varint, 1 a
     * zigzag varint, and 2 a fixed 4 bytes with wire type 5. Any other ordinal writes nothing.
     */
    public final void encodeInt(FieldDescriptor fieldDescriptor, int value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        ProtobufField protobuf = (ProtobufField) fieldDescriptor.getProperty(ProtobufField.class);
        if (protobuf == null) {
            throw new EncodeException("Field has no @Protobuf config");
        }
        int ordinal = protobuf.intEncoding().ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                // zigzag encoding
                writeVarInt32(protobuf.tag() << 3);
                // Zigzag maps signed values to unsigned so small magnitudes stay short: 0 becomes
                // 0, -1 becomes 1, 1 becomes 2, and -2 becomes 3.
                writeVarInt32((value >> 31) ^ (value + value));
                return;
            } else {
                if (ordinal != 2) {
                    return;
                }
                writeVarInt32((protobuf.tag() << 3) | 5);
                this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
                return;
            }
        }
        // A negative value here goes through writeVarInt32 as an unsigned 32-bit value, so it
        // takes 5 bytes.
        writeVarInt32(protobuf.tag() << 3);
        writeVarInt32(value);
    }

    /**
     * Same layout as encodeInt over 64 bits: zigzag uses a 63-bit shift, and the fixed form uses
     * wire type 1 with 8 little-endian bytes.
     */
    public final void encodeLong(FieldDescriptor fieldDescriptor, long value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        ProtobufField protobuf = (ProtobufField) fieldDescriptor.getProperty(ProtobufField.class);
        if (protobuf == null) {
            throw new EncodeException("Field has no @Protobuf config");
        }
        int ordinal = protobuf.intEncoding().ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                // zigzag encoding
                writeVarInt32(protobuf.tag() << 3);
                writeVarInt64((value >> 63) ^ (value + value));
                return;
            } else {
                if (ordinal != 2) {
                    return;
                }
                writeVarInt32((protobuf.tag() << 3) | 1);
                this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
                return;
            }
        }
        writeVarInt32(protobuf.tag() << 3);
        writeVarInt64(value);
    }

    /**
     * Writes the value as a length-delimited field by running the encoder twice: first into a
     * CountingStream to learn the byte count, then into the real stream after the tag and length.
     * Both runs must produce identical bytes. Because inner nested objects repeat this, an object
     * at depth d is encoded 2^d times.
     */
    public final void encodeNestedObject(ObjectEncoder objectEncoder, FieldDescriptor fieldDescriptor, Object value, boolean skipDefault) throws IOException {
        long length;
        // First pass only counts the bytes so the length prefix can be written
        try (CountingStream counter = new CountingStream(0)) {
            counter.count = 0L;
            OutputStream previous = this.out;
            this.out = counter;
            try {
                objectEncoder.encode(value, this);
            } finally {
                // Restoring the stream in finally keeps later writes on the real stream even if
                // the encoder throws.
                this.out = previous;
            }
            length = counter.count;
        }
        // An object that encodes to zero bytes is omitted entirely when skipDefault is set.
        if (skipDefault && length == 0) {
            return;
        }
        writeVarInt32((getFieldNumber(fieldDescriptor) << 3) | 2);
        writeVarInt64(length);
        objectEncoder.encode(value, this);
    }

    /**
     * Base-128 varint: seven bits per byte, low bits first, with the high bit set on all but the
     * last byte. For example, 300 becomes 0xAC 0x02. The unsigned shift lets a negative int finish
     * after 5 bytes.
     */
    public final void writeVarInt32(int value) throws IOException {
        while ((value & (-128)) != 0) {
            this.out.write((value & 127) | 128);
            value >>>= 7;
        }
        this.out.write(value & 127);
    }

    /**
     * 64-bit form of writeVarInt32; a negative long takes 10 bytes.
     */
    public final void writeVarInt64(long value) throws IOException {
        while (((-128) & value) != 0) {
            this.out.write((((int) value) & 127) | 128);
            value >>>= 7;
        }
        this.out.write(((int) value) & 127);
    }
}
