/*
 * Stores fields in protocol-buffer wire form as parallel tag and value arrays, kept in insertion
 * order. addField appends while the set is mutable and grows the arrays through ensureCapacity.
 * getSerializedSize computes the encoded length and caches it. writeTo emits each field through
 * the writer's CodedWriter and recurses into nested sets for groups. equals and hashCode use only
 * the first count tags and values.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class TaggedValueSet {
    /**
     * A shared empty instance. It is immutable, so addField on it throws.
     */
    public static final TaggedValueSet EMPTY = new TaggedValueSet(0, new int[0], new Object[0], false);
    /**
     * -1 marks the size as not yet computed. Once set, getSerializedSize returns it unchanged.
     */
    public int memoizedSize = -1;
    /**
     * The number of slots in use. The arrays may be longer after growth.
     */
    public int count;
    public int[] tags;
    public Object[] values;
    public boolean mutable;

    public TaggedValueSet(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    /**
     * Grows both arrays to the larger of required and 1.5 times count, with a floor of 8. For
     * example, count 10 needing 11 grows to 15, and count 2 needing 3 grows to 8.
     */
    public final void ensureCapacity(int required) {
        if (required > this.tags.length) {
            int current = this.count;
            int grown = (current / 2) + current;
            if (grown >= required) {
                required = grown;
            }
            if (required < 8) {
                required = 8;
            }
            this.tags = Arrays.copyOf(this.tags, required);
            this.values = Arrays.copyOf(this.values, required);
        }
    }

    // Each tag holds the field number in its upper bits and the wire type in its lowest three bits.
    public final int getSerializedSize() {
        int cached = this.memoizedSize;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        for (int index = 0; index < this.count; index++) {
            // Value types follow the wire type: 0 and 1 hold Long, 2 ByteSequence, 3 a nested set,
            // and 5 Integer.
            int tag = this.tags[index];
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            if (wireType == 0) {
                size += CodedWriter.tagSize(fieldNumber) + CodedWriter.varint64Size(((Long) this.values[index]).longValue());
            } else if (wireType == 1) {
                ((Long) this.values[index]).getClass();
                size += CodedWriter.tagSize(fieldNumber) + 8;
            } else if (wireType == 2) {
                size += CodedWriter.bytesFieldSize(fieldNumber, (ByteSequence) this.values[index]);
            } else if (wireType == 3) {
                // A group costs its tag twice, for the start and end markers, plus the nested
                // set's own size.
                size = (CodedWriter.tagSize(fieldNumber) * 2) + ((TaggedValueSet) this.values[index]).getSerializedSize() + size;
            } else if (wireType == 5) {
                ((Integer) this.values[index]).getClass();
                size += CodedWriter.tagSize(fieldNumber) + 4;
            } else {
                // Wire types 4, 6 and 7 have no stored form here and throw.
                throw new IllegalStateException(Messages.invalidWireType());
            }
        }
        this.memoizedSize = size;
        return size;
    }

    /**
     * Appends a full tag, the field number shifted left three bits ORed with the wire type, at
     * index count. For example, field 5 with wire type 2 is tag 42. Immutable sets throw
     * UnsupportedOperationException.
     */
    public final void addField(int tag, Object value) {
        if (this.mutable) {
            ensureCapacity(this.count + 1);
            int[] tagArray = this.tags;
            int position = this.count;
            tagArray[position] = tag;
            this.values[position] = value;
            this.count = position + 1;
            return;
        }
        throw new UnsupportedOperationException();
    }

    public final void writeTo(FieldWriter writer) throws IOException {
        if (this.count != 0) {
            // Fails fast on a null writer before reading its output.
            writer.getClass();
            CodedWriter output = writer.output;
            for (int index = 0; index < this.count; index++) {
                int tag = this.tags[index];
                Object value = this.values[index];
                int fieldNumber = tag >>> 3;
                int wireType = tag & 7;
                if (wireType != 0) {
                    if (wireType != 1) {
                        if (wireType != 2) {
                            if (wireType != 3) {
                                if (wireType != 5) {
                                    throw new RuntimeException(Messages.invalidWireType());
                                }
                                output.writeFixed32(fieldNumber, (Integer) value);
                            } else {
                                // A group is framed by a start-group tag (wire type 3) and an
                                // end-group tag (wire type 4). The nested set between them is
                                // written recursively through the same writer.
                                output.writeTag(fieldNumber, 3);
                                ((TaggedValueSet) value).writeTo(writer);
                                output.writeTag(fieldNumber, 4);
                            }
                        } else {
                            writer.writeBytes(fieldNumber, (ByteSequence) value);
                        }
                    } else {
                        output.writeFixed64(((Long) value).longValue(), fieldNumber);
                    }
                } else {
                    output.writeVarint64(((Long) value).longValue(), fieldNumber);
                }
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof TaggedValueSet)) {
            return false;
        }
        TaggedValueSet other = (TaggedValueSet) obj;
        int size = this.count;
        // Sets with different counts differ. Otherwise tags, then values, must match pairwise over
        // the first count slots; spare capacity, mutable and memoizedSize are ignored.
        if (size == other.count) {
            int[] ownTags = this.tags;
            int[] otherTags = other.tags;
            boolean tagsEqual = true;
            for (int index = 0; index < size; index++) {
                tagsEqual = tagsEqual && ownTags[index] == otherTags[index];
            }
            Object[] ownValues = this.values;
            Object[] otherValues = other.values;
            int valueCount = this.count;
            boolean allEqual = tagsEqual;
            for (int index = 0; index < valueCount; index++) {
                allEqual = allEqual && ownValues[index].equals(otherValues[index]);
            }
            return allEqual;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int size = this.count;
        // Mixes count, then tags, then values. For example, an empty set hashes to (527 * 31 + 17)
        // * 31 + 17 = 506991.
        int result = (527 + size) * 31;
        int[] tagArray = this.tags;
        int valuesHash = 17;
        int tagsHash = 17;
        for (int index = 0; index < size; index++) {
            tagsHash = (tagsHash * 31) + tagArray[index];
        }
        int combined = (result + tagsHash) * 31;
        Object[] valueArray = this.values;
        int valueCount = this.count;
        for (int index = 0; index < valueCount; index++) {
            valuesHash = (valuesHash * 31) + valueArray[index].hashCode();
        }
        return combined + valuesHash;
    }
}
