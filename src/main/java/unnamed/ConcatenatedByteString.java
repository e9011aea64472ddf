/*
 * Joins two child byte sequences into one binary tree node. Reads, copies, hashing and UTF-8
 * checks compare an offset with leftLength and recurse into one child or both. Lengths and depth
 * are cached at construction, so they hold the children's sizes from that moment. An operation
 * whose range crosses the boundary splits it, handles the left part first and passes that result,
 * a hash or a UTF-8 state, into the right part. Equality walks the chunks of both sides together
 * instead of flattening either tree.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Iterator;

// 两段字节序列的惰性拼接：字节按"左子序列在前、右子序列在后"的顺序逻辑拼接，
// 不真正拷贝，而是按偏移递归委托给左/右子节点。
public final class ConcatenatedByteString extends ByteSequence {
   // 按深度查表得到平衡所需的最小长度；深度 >= 47 时视为无上限。
   public static final int[] MIN_LENGTH_BY_DEPTH = {
      1, 1, 2, 3, 5, 8, 13, 21, 34, 55, 89, 144, 233, 377, 610, 987, 1597, 2584, 4181, 6765, 10946,
      17711, 28657, 46368, 75025, 121393, 196418, 317811, 514229, 832040, 1346269, 2178309,
      3524578, 5702887, 9227465, 14930352, 24157817, 39088169, 63245986, 102334155, 165580141,
      267914296, 433494437, 701408733, 1134903170, 1836311903, Integer.MAX_VALUE
   };
   public final ByteSequence left;
   public final ByteSequence right;
   /**
    * Cached left.size(); offsets below it go to left, and larger offsets go to right after
    * leftLength is subtracted.
    */
   public final int leftLength;
   public final int totalLength;
   /**
    * One more than the deeper child, e.g. children of depth 0 and 2 give depth 3; isBalanced reads
    * it.
    */
   public final int depth;

   public ConcatenatedByteString(ByteSequence left, ByteSequence right) {
      super();
      this.left = left;
      this.right = right;
      int leftSize = left.size();
      this.leftLength = leftSize;
      this.totalLength = right.size() + leftSize;
      this.depth = Math.max(left.depth(), right.depth()) + 1;
   }

   /**
    * Depths 0 to 46 index the table, e.g. depth 5 gives 8. From 47 up the result is
    * Integer.MAX_VALUE, so isBalanced fails unless totalLength is exactly Integer.MAX_VALUE.
    */
   public static int minLengthForDepth(int depth) {
      if (depth >= 47) {
         return Integer.MAX_VALUE;
      }
      return MIN_LENGTH_BY_DEPTH[depth];
   }

   @Override
   public final byte byteAt(int index) {
      // Bounds are checked once here against the whole length; internalByteAt does no checks while
      // it recurses.
      ByteSequence.checkIndex(index, this.totalLength);
      return this.internalByteAt(index);
   }

   @Override
   public final byte internalByteAt(int index) {
      int leftLen = this.leftLength;
      // Example: with leftLength 4, index 6 reads byte 2 of right.
      return index < leftLen ? this.left.internalByteAt(index) : this.right.internalByteAt(index - leftLen);
   }

   @Override
   public final int size() {
      return this.totalLength;
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof ByteSequence)) {
         return false;
      } else {
         ByteSequence other = (ByteSequence)obj;
         if (this.totalLength != other.size()) {
            return false;
         } else if (this.totalLength == 0) {
            return true;
         } else if (this.hash != 0 && other.hash != 0 && this.hash != other.hash) {
            return false;
         } else {
            // 逐块比较两边的叶子节点，每次比较两块中较短的剩余部分。
            ChunkIterator thisChunks = new ChunkIterator(this);
            Chunk thisChunk = thisChunks.next();
            ChunkIterator otherChunks = new ChunkIterator(other);
            Chunk otherChunk = otherChunks.next();
            int thisOffset = 0;
            int otherOffset = 0;
            int compared = 0;

            while (true) {
               int thisRemaining = thisChunk.size() - thisOffset;
               int otherRemaining = otherChunk.size() - otherOffset;
               int length = Math.min(thisRemaining, otherRemaining);
               boolean equal;
               // Each step uses up at least one chunk and resets its offset, so at least one
               // offset is 0. rangeEquals is called on that chunk, with the other chunk's offset
               // passed in.
               if (thisOffset == 0) {
                  equal = thisChunk.rangeEquals(otherChunk, otherOffset, length);
               } else {
                  equal = otherChunk.rangeEquals(thisChunk, thisOffset, length);
               }

               if (!equal) {
                  return false;
               }

               compared += length;
               // The sizes already matched, so reaching totalLength means every byte matched.
               // Going past it would mean the iterators produced more bytes than size() reports,
               // and that is rejected with an exception.
               if (compared >= this.totalLength) {
                  if (compared == this.totalLength) {
                     return true;
                  } else {
                     throw new IllegalStateException();
                  }
               }

               // The chunk that was used up is advanced; if both ended on the same byte, both
               // advance.
               if (length == thisRemaining) {
                  thisChunk = thisChunks.next();
                  thisOffset = 0;
               } else {
                  thisOffset += length;
               }

               if (length == otherRemaining) {
                  otherChunk = otherChunks.next();
                  otherOffset = 0;
               } else {
                  otherOffset += length;
               }
            }
         }
      }
   }

   @Override
   public final void copyTo(int srcOffset, int dstOffset, int length, byte[] dst) {
      int leftLen = this.leftLength;
      ByteSequence rightSeq = this.right;
      ByteSequence leftSeq = this.left;
      // Three cases: the range lies wholly in left, wholly in right (offset shifted by
      // leftLength), or across both. Example: leftLength 5, srcOffset 3, length 4 copies 2 bytes
      // from left, then 2 bytes from right to dstOffset+2.
      if (srcOffset + length <= leftLen) {
         leftSeq.copyTo(srcOffset, dstOffset, length, dst);
      } else if (srcOffset >= leftLen) {
         rightSeq.copyTo(srcOffset - leftLen, dstOffset, length, dst);
      } else {
         int leftPart = leftLen - srcOffset;
         leftSeq.copyTo(srcOffset, dstOffset, leftPart, dst);
         rightSeq.copyTo(0, dstOffset + leftPart, length - leftPart, dst);
      }

   }

   @Override
   public final int depth() {
      return this.depth;
   }

   @Override
   public final boolean isBalanced() {
      // Example: a node of depth 3 needs at least 3 bytes to count as balanced.
      return this.totalLength >= minLengthForDepth(this.depth);
   }

   @Override
   public final int partialHash(int hash, int offset, int length) {
      int leftLen = this.leftLength;
      ByteSequence rightSeq = this.right;
      ByteSequence leftSeq = this.left;
      // Splits the range as copyTo does. For a range that crosses the boundary, the hash of the
      // left part becomes the starting hash of the right part, giving the same result as hashing
      // the bytes in order.
      if (offset + length <= leftLen) {
         return leftSeq.partialHash(hash, offset, length);
      } else if (offset >= leftLen) {
         return rightSeq.partialHash(hash, offset - leftLen, length);
      } else {
         int leftPart = leftLen - offset;
         return rightSeq.partialHash(leftSeq.partialHash(hash, offset, leftPart), 0, length - leftPart);
      }
   }

   @Override
   public final Iterator iterator() {
      // iterator and byteIterator each return a new ByteIterator over this node.
      return new ByteIterator(this);
   }

   @Override
   public final int partialIsValidUtf8(int state, int offset, int length) {
      int leftLen = this.leftLength;
      ByteSequence rightSeq = this.right;
      ByteSequence leftSeq = this.left;
      // The state returned for the left part is passed into the right part, so a character split
      // between the children is checked as one sequence.
      if (offset + length <= leftLen) {
         return leftSeq.partialIsValidUtf8(state, offset, length);
      } else if (offset >= leftLen) {
         return rightSeq.partialIsValidUtf8(state, offset - leftLen, length);
      } else {
         int leftPart = leftLen - offset;
         return rightSeq.partialIsValidUtf8(leftSeq.partialIsValidUtf8(state, offset, leftPart), 0, length - leftPart);
      }
   }

   @Override
   public final ByteSequence substring(int index, int length) {
      int total = this.totalLength;
      int range = ByteSequence.checkRange(index, length, total);
      // An empty range returns the shared EMPTY sequence, and a range covering every byte returns
      // this node itself.
      if (range == 0) {
         return ByteSequence.EMPTY;
      } else if (range == total) {
         return this;
      } else {
         int leftLen = this.leftLength;
         ByteSequence rightSeq = this.right;
         ByteSequence leftSeq = this.left;
         if (length <= leftLen) {
            return leftSeq.substring(index, length);
         } else if (index >= leftLen) {
            return rightSeq.substring(index - leftLen, length - leftLen);
         } else {
            // A range across the boundary becomes a new node built from the tail of the left child
            // and the head of the right child.
            leftSeq = leftSeq.substring(index, leftSeq.size());
            rightSeq = rightSeq.substring(0, length - leftLen);
            return new ConcatenatedByteString(leftSeq, rightSeq);
         }
      }
   }

   @Override
   public final String toString(Charset charset) {
      byte[] bytes;
      int size = this.size();
      // An empty node reuses the shared empty array. Otherwise the tree is flattened once with
      // copyTo and then decoded with the given charset.
      if (size == 0) {
         bytes = EmptyBytes.EMPTY;
      } else {
         bytes = new byte[size];
         this.copyTo(0, 0, size, bytes);
      }

      return new String(bytes, charset);
   }

   @Override
   public final void writeTo(ByteSink sink) {
      // Writing left before right keeps the bytes in the sink in logical order.
      this.left.writeTo(sink);
      this.right.writeTo(sink);
   }

   @Override
   public final boolean isValidUtf8() {
      // The UTF-8 state left after the left child is carried into the right child; the bytes are
      // valid only if the final state is 0.
      int leftState = this.left.partialIsValidUtf8(0, 0, this.leftLength);
      ByteSequence rightSeq = this.right;
      return rightSeq.partialIsValidUtf8(leftState, 0, rightSeq.size()) == 0;
   }

   @Override
   public final ByteIteratorBase byteIterator() {
      return new ByteIterator(this);
   }
}
