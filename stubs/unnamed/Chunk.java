// Stand-in for the protobuf lite runtime: a byte sequence held in one byte array (a leaf of a concatenation).
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Iterator;

public final class Chunk extends ByteSequence {
    public final byte[] bytes;

    public Chunk(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Whether length bytes from the start equal length bytes of other from offset. */
    public boolean rangeEquals(ByteSequence other, int offset, int length) {
        // Ranges that overrun give false here, whereas protobuf's literal byte string throws
        // IllegalArgumentException when the length exceeds the other sequence or offset plus
        // length runs off its end.
        if (length > this.bytes.length || offset + length > other.size()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (this.bytes[i] != other.internalByteAt(offset + i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public byte byteAt(int index) {
        return this.bytes[index];
    }

    @Override
    public byte internalByteAt(int index) {
        return this.bytes[index];
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ByteSequence)) {
            return false;
        } else if (obj instanceof Chunk) {
            return Arrays.equals(this.bytes, ((Chunk) obj).bytes);
        } else {
            return obj.equals(this);
        }
    }

    @Override
    public void copyTo(int srcOffset, int dstOffset, int length, byte[] dst) {
        System.arraycopy(this.bytes, srcOffset, dst, dstOffset, length);
    }

    @Override
    public int depth() {
        return 0;
    }

    @Override
    public boolean isBalanced() {
        return true;
    }

    @Override
    public int partialHash(int h, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            h = h * 31 + this.bytes[i];
        }
        return h;
    }

    @Override
    public Iterator iterator() {
        return new ByteIterator(this);
    }

    @Override
    public int partialIsValidUtf8(int state, int offset, int length) {
        for (int i = offset; i < offset + length && state != -1; i++) {
            state = utf8Step(state, this.bytes[i] & 0xFF);
        }
        return state;
    }

    /**
     * One byte of UTF-8 checking. The state is 0 at a character boundary, -1 when malformed, and
     * otherwise (continuation bytes still due) << 8 | (lead byte while the second byte is due, else 0).
     */
    public static int utf8Step(int state, int b) {
        if (state == 0) {
            if (b < 0x80) {
                return 0;
            } else if (b < 0xC2) {
                return -1;
            } else if (b < 0xE0) {
                return (1 << 8) | b;
            } else if (b < 0xF0) {
                return (2 << 8) | b;
            } else if (b < 0xF5) {
                return (3 << 8) | b;
            }
            return -1;
        }
        if (b < 0x80 || b > 0xBF) {
            return -1;
        }
        int lead = state & 0xFF;
        if ((lead == 0xE0 && b < 0xA0) || (lead == 0xED && b > 0x9F)
                || (lead == 0xF0 && b < 0x90) || (lead == 0xF4 && b > 0x8F)) {
            return -1;
        }
        int due = (state >> 8) - 1;
        return due << 8;
    }

    @Override
    public ByteSequence substring(int begin, int end) {
        int length = ByteSequence.checkRange(begin, end, this.bytes.length);
        if (length == 0) {
            return ByteSequence.EMPTY;
        }
        // This stub copies the range into a new array, whereas protobuf's literal byte string
        // returns a bounded view that shares the backing array.
        return new Chunk(Arrays.copyOfRange(this.bytes, begin, end));
    }

    @Override
    public String toString(Charset charset) {
        return new String(this.bytes, charset);
    }

    @Override
    public void writeTo(ByteSink sink) {
        sink.write(this.bytes, 0, this.bytes.length);
    }

    @Override
    public boolean isValidUtf8() {
        return partialIsValidUtf8(0, 0, this.bytes.length) == 0;
    }

    @Override
    public ByteIteratorBase byteIterator() {
        return new ByteIterator(this);
    }
}
