/*
 * Compiles its regex once at construction, keeping the Pattern for repeated matching.
 */
package unnamed;

import java.util.regex.Pattern;

/** A compiled file-name pattern. */
public final class ExportNamePattern {
    public final Pattern pattern;

    public ExportNamePattern(String regex) {
        this.pattern = Pattern.compile(regex);
    }
}
