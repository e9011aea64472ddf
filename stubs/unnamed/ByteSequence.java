// Stand-in for the protobuf lite runtime: an immutable sequence of bytes (a leaf Chunk or a concatenation).
package unnamed;

import java.nio.charset.Charset;

public abstract class ByteSequence implements Iterable {
    public static final ByteSequence EMPTY = new Chunk(EmptyBytes.EMPTY);
    /** The cached hash code; 0 while not computed. */
    public int hash;

    public static void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new ArrayIndexOutOfBoundsException("Index " + index + " out of range, size " + size);
        }
    }

    /** Checks begin..end against size and returns the length of the range. */
    public static int checkRange(int begin, int end, int size) {
        int length = end - begin;
        if ((begin | end | length | (size - end)) < 0) {
            throw new IndexOutOfBoundsException("Range " + begin + ".." + end + " out of range, size " + size);
        }
        return length;
    }

    public abstract byte byteAt(int index);

    public abstract byte internalByteAt(int index);

    public abstract int size();

    public abstract void copyTo(int srcOffset, int dstOffset, int length, byte[] dst);

    public abstract int depth();

    public abstract boolean isBalanced();

    /** Continues the hash h over length bytes from offset. */
    public abstract int partialHash(int h, int offset, int length);

    /** Continues the UTF-8 check state over length bytes from offset: 0 at a character boundary, -1 malformed. */
    public abstract int partialIsValidUtf8(int state, int offset, int length);

    /** The bytes from begin up to end. */
    public abstract ByteSequence substring(int begin, int end);

    public abstract String toString(Charset charset);

    public abstract void writeTo(ByteSink sink);

    public abstract boolean isValidUtf8();

    public abstract ByteIteratorBase byteIterator();

    @Override
    public final int hashCode() {
        int h = this.hash;
        if (h == 0) {
            int size = size();
            h = partialHash(size, 0, size);
            if (h == 0) {
                h = 1;
            }
            this.hash = h;
        }
        return h;
    }
}
