/*
 * Callers feed code points in order, and the processor keeps its trie node, its matched-code-point
 * count and the previous code point between calls. A sequence ends with reset when a code point
 * has no child and the current node cannot complete a match. It ends with a match when the node
 * holds data, and the caller then reads pendingEmoji. Variation selectors are handled in place
 * without moving down the trie.
 */
package unnamed;

/**
 * Emoji 序列处理器：沿字典树逐个读取码点，判断当前码点是延续、结束还是打断一个 emoji 序列。
 *
 * `state` 的含义：等待下一个/第一个 emoji 的开头，还是继续追加到当前序列。
 * processCodePoint 的返回值：1 表示当前码点不属于序列，2 表示序列仍在继续，
 * 3 表示匹配到完整的 emoji（见 pendingEmoji）。
 */
public final class EmojiProcessor {
   // 先读取任意码点，它可以是 emoji 的开头。
   private static final int STATE_DEFAULT = 1;

   // 已读取到序列中的码点，预期下一个码点继续沿字典树匹配。
   private static final int STATE_ACCEPT_ZWJ = 2;

   // 匹配到完整 emoji 序列时的返回值。
   private static final int EMOJI_MATCHED = 3;

   // 状态机的字典树根节点。
   public final EmojiNode root;
   // 字典树中当前正在处理的节点。
   public EmojiNode current;
   // 最近一次匹配成功的节点。
   public EmojiNode pendingEmoji;
   // 当前状态。
   public int state;
   // 当前序列中已读取的码点数量。
   public int sequenceCount;
   // 上一个码点。
   public int lastCodePoint;

   /**
    * Starts in state 1 at the root, with a sequenceCount of 0 and no pending emoji.
    */
   public EmojiProcessor(EmojiNode root) {
      super();
      this.root = root;
      this.state = STATE_DEFAULT;
      this.current = root;
   }

   /** 读取下一个码点并更新状态，返回处理当前码点后的结果。 */
   public final int processCodePoint(int codePoint) {
      // 在当前节点下查找下一个码点。
      EmojiNode nextNode = this.current.children != null ? (EmojiNode) this.current.children.get(codePoint) : null;
      // Every state other than 2 goes to default, including the initial state 1, where current is
      // the root.
      switch (this.state) {
         // 先读取 emoji 开头。
         default: {
            // A code point with no child under the root resets, so the call returns 1.
            if (nextNode == null) {
               this.reset();
            } else {
               // The first matched code point moves to state 2 and counts as one.
               this.state = STATE_ACCEPT_ZWJ;
               this.current = nextNode;
               this.sequenceCount = 1;
            }
            break;
         }

         case STATE_ACCEPT_ZWJ: {
            if (nextNode != null) {
               // 序列继续。
               this.current = nextNode;
               ++this.sequenceCount;
            } else if (codePoint == 65038) {
               // 检测到 VS15（文本字形）。
               this.reset();
            } else if (codePoint == 65039) {
               // 检测到 VS16（彩色字形），保持状态。
            } else {
               // Reached when the code point is neither in the trie nor a selector, so the current
               // node decides the outcome.
               if (this.current.data == null) {
                  // 当前节点不是完整的 emoji：无效序列。
                  this.reset();
               } else if (this.sequenceCount != 1) {
                  // 匹配成功：多个码点组成的序列。
                  this.pendingEmoji = this.current;
                  // Example: after two trie steps sequenceCount is 2, so a third code point that
                  // does not match stores the node in pendingEmoji and returns 3.
                  this.reset();
                  // Set before returning because this path skips the update at the end of the
                  // method.
                  this.lastCodePoint = codePoint;
                  return EMOJI_MATCHED;
               } else if (!this.shouldAttachVariation()) {
                  this.reset();
               } else {
                  // 匹配成功：单个 emoji。
                  this.pendingEmoji = this.current;
                  this.reset();
                  this.lastCodePoint = codePoint;
                  return EMOJI_MATCHED;
               }

            }
            break;
         }
      }

      // 保留上一个码点（例如检测 VS16）。
      this.lastCodePoint = codePoint;
      // Returns 1 after a reset, or 2 while inside a sequence; a VS16 leaves state 2 and the
      // current node unchanged.
      return this.state;
   }

   public final void reset() {
      this.state = STATE_DEFAULT;
      this.current = this.root;
      this.sequenceCount = 0;
   }

   // 单个 emoji：元数据中偏移 6 的字段非零，或上一个码点是 VS16 时视为匹配。
   public final boolean shouldAttachVariation() {
      EmojiMetadata metadata = this.current.data.metadata();
      // fieldOffset returns 0 when the field is missing, which counts as not set; otherwise the
      // byte at position plus offset is tested.
      int offset = metadata.fieldOffset(6);

      boolean fallback;
      if (offset != 0 && metadata.buffer.get(offset + metadata.position) != 0) {
         fallback = true;
      } else {
         // lastCodePoint is the code point processed just before the one that ended the sequence.
         fallback = this.lastCodePoint == 65039;
      }

      return fallback;
   }
}
