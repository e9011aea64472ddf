// Stand-in for the protobuf lite runtime: writes protobuf wire format (tags, varints, fixed-width values) to a stream.
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Every write goes straight to the wrapped stream, whereas protobuf's CodedOutputStream buffers
 * and needs flush() before the bytes reach it.
 */
public final class CodedWriter {
    public final OutputStream out;

    public CodedWriter(OutputStream out) {
        this.out = out;
    }

    public static int varint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    public static int tagSize(int fieldNumber) {
        return varint64Size((fieldNumber << 3) & 0xFFFFFFFFL);
    }

    public static int bytesFieldSize(int fieldNumber, ByteSequence value) {
        int length = value.size();
        return tagSize(fieldNumber) + varint64Size(length) + length;
    }

    public void writeTag(int fieldNumber, int wireType) throws IOException {
        writeRawVarint(((fieldNumber << 3) | wireType) & 0xFFFFFFFFL);
    }

    public void writeVarint64(long value, int fieldNumber) throws IOException {
        writeTag(fieldNumber, 0);
        writeRawVarint(value);
    }

    public void writeFixed64(long value, int fieldNumber) throws IOException {
        writeTag(fieldNumber, 1);
        for (int i = 0; i < 8; i++) {
            this.out.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }

    public void writeFixed32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, 5);
        for (int i = 0; i < 4; i++) {
            this.out.write((value >>> (8 * i)) & 0xFF);
        }
    }

    public void writeRawVarint(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            this.out.write(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        this.out.write((int) value);
    }

    public void writeRaw(byte[] bytes) throws IOException {
        this.out.write(bytes);
    }
}
