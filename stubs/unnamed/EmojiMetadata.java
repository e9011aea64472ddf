// Stand-in for androidx.emoji2's flatbuffer MetadataItem: a table at position in buffer.
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiMetadata {
    public final ByteBuffer buffer;
    public final int position;

    public EmojiMetadata(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    /** Offset of a field from the table start, read from the vtable; 0 when the field is absent. */
    public int fieldOffset(int vtableOffset) {
        int vtable = this.position - this.buffer.getInt(this.position);
        return vtableOffset < this.buffer.getShort(vtable) ? this.buffer.getShort(vtable + vtableOffset) : 0;
    }
}
