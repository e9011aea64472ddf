// Stand-in for the protobuf lite runtime: writes whole fields of a message through a CodedWriter.
package unnamed;

import java.io.IOException;

public final class FieldWriter {
    public final CodedWriter output;

    public FieldWriter(CodedWriter output) {
        this.output = output;
    }

    public void writeBytes(int fieldNumber, ByteSequence value) throws IOException {
        this.output.writeTag(fieldNumber, 2);
        int size = value.size();
        this.output.writeRawVarint(size);
        byte[] bytes = new byte[size];
        value.copyTo(0, 0, size, bytes);
        this.output.writeRaw(bytes);
    }
}
