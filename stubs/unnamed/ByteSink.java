// Stand-in for the protobuf lite runtime: where a byte sequence writes its bytes.
package unnamed;

public interface ByteSink {
    void write(byte[] bytes, int offset, int length);
}
