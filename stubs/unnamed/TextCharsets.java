// Stand-in for the Kotlin standard library's charset constants (kotlin.text.Charsets).
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class TextCharsets {
    /** UTF-8, Kotlin's default for text and byte conversions. */
    public static final Charset DEFAULT = StandardCharsets.UTF_8;

    /** HTTP header bytes, one char per byte. */
    public static final Charset HEADERS = StandardCharsets.ISO_8859_1;
}
