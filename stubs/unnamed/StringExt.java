// Stand-in for Kotlin standard-library string functions (kotlin.text).
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An int argument named mask is the bit mask of a Kotlin default-argument call: each set bit marks
 * an argument left at its default.
 */
public final class StringExt {

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        String s = text.toString();
        String target = other.toString();
        if (!ignoreCase) {
            return s.contains(target);
        }
        for (int i = 0; i + target.length() <= s.length(); i++) {
            if (s.regionMatches(true, i, target, 0, target.length())) {
                return true;
            }
        }
        return false;
    }

    /** indexOf(char, startIndex = 0, ignoreCase = false): every call site searches from 0, case-sensitively. */
    public static int indexOf(CharSequence text, char c, int mask) {
        return text.toString().indexOf(c);
    }

    /** True when every char is whitespace (also for an empty text). */
    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** split(vararg delimiters, ignoreCase = false, limit = 0) with the defaults the mask marks. */
    public static List<String> split(CharSequence text, char[] delimiters, int mask) {
        String[] strings = new String[delimiters.length];
        for (int i = 0; i < delimiters.length; i++) {
            strings[i] = String.valueOf(delimiters[i]);
        }
        return split(text, strings);
    }

    /**
     * Splits at every delimiter, scanning from the left; where several match at one place the
     * first in the array wins. Empty parts are kept, so "" gives [""].
     */
    public static List<String> split(CharSequence text, String[] delimiters) {
        String s = text.toString();
        List<String> parts = new ArrayList<>();
        int start = 0;
        int i = 0;
        while (i < s.length()) {
            String hit = null;
            for (String delimiter : delimiters) {
                if (delimiter.length() > 0 && s.startsWith(delimiter, i)) {
                    hit = delimiter;
                    break;
                }
            }
            if (hit == null) {
                i++;
            } else {
                parts.add(s.substring(start, i));
                i += hit.length();
                start = i;
            }
        }
        parts.add(s.substring(start));
        return parts;
    }

    /** The text after the first delimiter, or the whole text when there is none. */
    public static String substringAfter(String text, char delimiter) {
        int index = text.indexOf(delimiter);
        return index == -1 ? text : text.substring(index + 1);
    }

    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    public static String trimEnd(String text, char c) {
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == c) {
            end--;
        }
        return text.substring(0, end);
    }

    // Kotlin's Char.isWhitespace
    private static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
