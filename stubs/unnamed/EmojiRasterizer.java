// Stand-in for androidx.emoji2's TypefaceEmojiRasterizer: an emoji and its metadata entry.
package unnamed;

public final class EmojiRasterizer {
    public final EmojiMetadata metadata;

    public EmojiRasterizer(EmojiMetadata metadata) {
        this.metadata = metadata;
    }

    public EmojiMetadata metadata() {
        return this.metadata;
    }
}
