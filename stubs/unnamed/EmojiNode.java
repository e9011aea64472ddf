// Stand-in for androidx.emoji2's MetadataRepo.Node: a trie node keyed by code point, with the emoji it completes.
package unnamed;

import android.util.SparseArray;

public final class EmojiNode {
    public SparseArray children;
    public EmojiRasterizer data;
}
