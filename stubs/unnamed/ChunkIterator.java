// Stand-in for the protobuf lite runtime: walks the leaf chunks of a byte sequence from left to right.
package unnamed;

import java.util.ArrayDeque;
import java.util.NoSuchElementException;

public final class ChunkIterator {
    public final ArrayDeque<ByteSequence> pending = new ArrayDeque<>();

    public ChunkIterator(ByteSequence root) {
        this.pending.push(root);
    }

    public Chunk next() {
        while (!this.pending.isEmpty()) {
            ByteSequence next = this.pending.pop();
            if (next instanceof ConcatenatedByteString) {
                ConcatenatedByteString pair = (ConcatenatedByteString) next;
                this.pending.push(pair.right);
                this.pending.push(pair.left);
            } else if (next.size() > 0) {
                return (Chunk) next;
            }
        }
        throw new NoSuchElementException();
    }
}
