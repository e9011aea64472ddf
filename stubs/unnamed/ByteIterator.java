// Stand-in for the protobuf lite runtime: iterates the bytes of a byte sequence in order.
package unnamed;

import java.util.NoSuchElementException;

public final class ByteIterator extends ByteIteratorBase {
    public final ByteSequence bytes;
    public int position;

    public ByteIterator(ByteSequence bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean hasNext() {
        return this.position < this.bytes.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return this.bytes.internalByteAt(this.position++);
    }
}
