/*
 * Helpers that inspect raw HTTP response bytes and sort network failures into categories.
 * parseHttpResponse and isResponseComplete find the CRLFCRLF header end with indexOfBytes, decode
 * and split the header lines, read the status through parseStatusCode and look up headers through
 * findHeaderValue. Both search the body for a needle with containsBytes. causeChain flattens a
 * throwable into "Type: message" strings, and classifyError maps those strings to a category by
 * keyword. Every method is static and no state is shared.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class ByteMatchUtils {
    // Looks for the needle's bytes inside bytes[from, to).
    public static boolean containsBytes(int from, int to, String needle, byte[] bytes) {
        // An empty needle matches at once, even when the range is out of bounds.
        if (needle.length() == 0) {
            return true;
        }
        byte[] needleBytes = needle.getBytes(TextCharsets.DEFAULT);
        // A negative start, an end past the array, or a window shorter than the needle cannot hold
        // a match, so the scan below never indexes outside the array.
        if (from < 0 || to > bytes.length || to - from < needleBytes.length) {
            return false;
        }
        int start = from;
        // Naive scan: each start from from to lastStart is tried, and a mismatch moves start by
        // one and restarts the comparison. For example, from 4 and to 10 with a 3-byte needle try
        // starts 4 through 7.
        int lastStart = to - needleBytes.length;
        if (from <= lastStart) {
            outer:
            while (true) {
                int length = needleBytes.length;
                for (int offset = 0; offset < length; offset++) {
                    if (bytes[start + offset] != needleBytes[offset]) {
                        if (start == lastStart) {
                            return false;
                        }
                        start++;
                        continue outer;
                    }
                }
                return true;
            }
        } else {
            return false;
        }
    }

    // Collects "Type: message" for up to eight levels of the cause chain.
    public static ArrayList<String> causeChain(Throwable error) {
        ArrayList<String> chain = new ArrayList<>();
        int depth = 0;
        Throwable current = error;
        // The cap of eight entries bounds the list for deep or cyclic cause chains.
        while (current != null && depth < 8) {
            String simpleName = current.getClass().getSimpleName();
            String message = current.getMessage();
            // A null message becomes empty, so the entry reads "Type: " and later substring checks
            // never see null.
            if (message == null) {
                message = "";
            }
            chain.add(simpleName + ": " + message);
            current = current.getCause();
            depth++;
        }
        return chain;
    }

    // Maps a cause chain to a coarse network error category.
    public static String classifyError(ArrayList<String> messages) {
        // The entries are joined with " | " so that errno codes and phrases are found anywhere in
        // the chain. A lower-cased copy serves the phrase checks.
        String joined = CollectionUtils.joinToString(messages, " | ", null, null, null, 62);
        String lowerCase = joined.toLowerCase(Locale.ROOT);
        // The order of checks sets precedence: permission errors first, then timeouts, host
        // lookup, unreachable network, refused connection, and finally "other". For example, a
        // chain holding both "EACCES" and "timed out" yields "denied".
        if (StringExt.contains(joined, "EPERM", false) || StringExt.contains(joined, "EACCES", false) || StringExt.contains(lowerCase, "operation not permitted", false) || StringExt.contains(lowerCase, "permission denied", false)) {
            return "denied";
        }
        boolean timeoutException = false;
        if (!messages.isEmpty()) {
            for (String message : messages) {
                // Exception types are matched as prefixes of each entry, because causeChain puts
                // the simple class name first.
                if (StringMatchExt.startsWith(message, "SocketTimeoutException", false) || StringMatchExt.startsWith(message, "TimeoutException", false)) {
                    timeoutException = true;
                    break;
                }
            }
        }
        if (!timeoutException && !StringExt.contains(joined, "ETIMEDOUT", false) && !StringExt.contains(lowerCase, "timed out", false)) {
            boolean unknownHost = false;
            if (!messages.isEmpty()) {
                for (String message : messages) {
                    if (StringMatchExt.startsWith(message, "UnknownHostException", false)) {
                        unknownHost = true;
                        break;
                    }
                }
            }
            if (unknownHost || StringExt.contains(joined, "EAI_", false) || StringExt.contains(lowerCase, "unable to resolve host", false)) {
                return "cannotFindHost";
            }
            boolean noRoute = false;
            if (!messages.isEmpty()) {
                for (String message : messages) {
                    if (StringMatchExt.startsWith(message, "NoRouteToHostException", false)) {
                        noRoute = true;
                        break;
                    }
                }
            }
            if (noRoute || StringExt.contains(joined, "ENETUNREACH", false) || StringExt.contains(lowerCase, "network is unreachable", false)) {
                return "offline";
            }
            return (StringExt.contains(joined, "ECONNREFUSED", false) || StringExt.contains(lowerCase, "connection refused", false)) ? "refused" : "other";
        }
        return "timedOut";
    }

    // Returns the last non-empty value of the named header.
    public static String findHeaderValue(String name, List<String> lines) {
        // Later matching headers overwrite earlier ones and empty values are skipped. So
        // "Location: /a" followed by "location: /b" gives "/b", while a lone "Location:" gives
        // null.
        String value = null;
        for (String line : lines) {
            int colon = StringExt.indexOf(line, ':', 6);
            // colon > 0 skips lines without a colon and lines whose name is empty. The name is
            // trimmed and compared ignoring case.
            if (colon > 0 && StringMatchExt.equalsIgnoreCase(StringExt.trim(line.substring(0, colon)).toString(), name)) {
                String candidate = StringExt.trim(line.substring(colon + 1)).toString();
                if (candidate.length() > 0) {
                    value = candidate;
                }
            }
        }
        return value;
    }

    /**
     * Returns the first start in [0, limit - pattern.length] where pattern occurs, else -1. limit
     * must not exceed haystack.length, because bytes up to limit - 1 are read. An empty pattern
     * yields 0. For example, limit 10 with a 4-byte pattern tries starts 0 through 6.
     */
    public static int indexOfBytes(byte[] haystack, int limit, byte[] pattern) {
        if (limit < pattern.length) {
            return -1;
        }
        int lastStart = limit - pattern.length;
        if (lastStart >= 0) {
            int start = 0;
            outer:
            while (true) {
                int length = pattern.length;
                for (int offset = 0; offset < length; offset++) {
                    if (haystack[start + offset] != pattern[offset]) {
                        if (start == lastStart) {
                            return -1;
                        }
                        start++;
                        continue outer;
                    }
                }
                return start;
            }
        }
        return -1;
    }

    public static HttpProbeResponse parseHttpResponse(int receivedLength, int maxBody, String needle, byte[] bytes) {
        // receivedLength is clamped into [0, bytes.length], so unused buffer space is ignored and
        // nothing reads past the array.
        int limit = RangeUtils.coerceIn(receivedLength, 0, bytes.length);
        byte[] separator = "\r\n\r\n".getBytes(TextCharsets.DEFAULT);
        int headerEnd = indexOfBytes(bytes, limit, separator);
        // Without a header terminator, all received bytes are decoded as header text, so a status
        // and a Location can still come from a truncated response.
        List lines = StringExt.split(new String(bytes, 0, headerEnd >= 0 ? headerEnd : limit, TextCharsets.HEADERS), new String[]{"\r\n"});
        String statusLine = (String) CollectionUtils.firstOrNull(lines);
        if (statusLine == null) {
            return null;
        }
        Integer statusCode = parseStatusCode(statusLine);
        if (statusCode == null) {
            return null;
        }
        int code = statusCode.intValue();
        List headers = CollectionUtils.dropFirst(lines);
        String location = findHeaderValue("location", headers);
        // The needle is searched only when the headers are complete, in at most maxBody bytes
        // after the blank line. For example, headerEnd 100, limit 1000 and maxBody 256 search
        // bytes 104 through 359.
        return new HttpProbeResponse(code, location, headerEnd >= 0 ? containsBytes(headerEnd + 4, Math.min(limit, headerEnd + 4 + maxBody), needle, bytes) : false);
    }

    /**
     * Accepts a line whose first space-separated part starts with "HTTP/" and whose second part
     * parses as an integer from 100 to 999. Anything else yields null.
     */
    public static Integer parseStatusCode(String line) {
        List parts = StringExt.split(StringExt.trim(line).toString(), new char[]{' '}, 2);
        if (parts.size() >= 2 && StringMatchExt.startsWith((String) parts.get(0), "HTTP/", false)) {
            Integer code = IntParser.toIntOrNull((String) parts.get(1));
            if (code != null && 100 <= code.intValue() && code.intValue() < 1000) {
                return code;
            }
            return null;
        }
        return null;
    }

    /**
     * Reports whether enough has arrived: false until the header terminator and a valid status
     * line are present, then true for any non-2xx status. maxBody, clamped to the array, bounds
     * the bytes examined.
     */
    public static boolean isResponseComplete(byte[] response, int maxBody, String needle, int tolerateIncomplete, boolean ignoreLength) {
        int limit = RangeUtils.coerceIn(maxBody, 0, response.length);
        byte[] separator = "\r\n\r\n".getBytes(TextCharsets.DEFAULT);
        int headerEnd = indexOfBytes(response, limit, separator);
        if (headerEnd < 0) {
            return false;
        }
        List lines = StringExt.split(new String(response, 0, headerEnd, TextCharsets.HEADERS), new String[]{"\r\n"});
        String statusLine = (String) CollectionUtils.firstOrNull(lines);
        if (statusLine == null) {
            return false;
        }
        Integer statusCode = parseStatusCode(statusLine);
        if (statusCode == null) {
            return false;
        }
        int code = statusCode.intValue();
        if (200 <= code && code < 300) {
            // A 2xx response counts as complete in three cases: the needle appears in the first
            // tolerateIncomplete body bytes, ignoreLength is set, or at least tolerateIncomplete
            // body bytes have arrived. Otherwise Content-Length decides.
            int bodyStart = headerEnd + 4;
            int bodyLength = limit - bodyStart;
            int end = Math.min(limit, bodyStart + tolerateIncomplete);
            if (!containsBytes(bodyStart, end, needle, response) && !ignoreLength && bodyLength < tolerateIncomplete) {
                List headers = CollectionUtils.dropFirst(lines);
                String transferEncoding = findHeaderValue("transfer-encoding", headers);
                Integer contentLength = null;
                // Chunked transfer encoding leaves contentLength null, so a short chunked body
                // without the needle stays incomplete.
                if (transferEncoding == null || !StringExt.contains(transferEncoding, "chunked", true)) {
                    String contentLengthValue = findHeaderValue("content-length", headers);
                    if (contentLengthValue != null) {
                        contentLength = IntParser.toIntOrNull(contentLengthValue);
                    }
                }
                // Example: headerEnd 100 and limit 150 give a 46-byte body. With
                // tolerateIncomplete 64 and no needle, Content-Length 46 returns true.
                // Content-Length 200, or a missing or unparsable header, returns false.
                if (contentLength == null || bodyLength < contentLength.intValue()) {
                    return false;
                }
            }
        }
        return true;
    }
}
