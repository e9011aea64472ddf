package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class PackageUtils {
    public static Map failedOutcome(String detail) {
        // Throws NullPointerException here on a null detail, before the map is built.
        detail.getClass();
        return MapBuilder.of(new KeyValuePair("outcome", "failed"), new KeyValuePair("code", "systemRejected"), new KeyValuePair("detail", detail));
    }

    // Accepts times from one minute before up to ten minutes after the window's moment.
    public static boolean isWithinTimeWindow(TimeWindow window, long j) {
        // Difference in milliseconds, bounds inclusive: with at = 1,000, j from -59,000 to 601,000
        // passes.
        long j2 = j - window.at;
        return j2 >= -60000 && j2 <= 600000;
    }

    /**
     * Trailing slashes are stripped from the prefix, so an empty or all-slash prefix never
     * matches. At least one character must follow "prefix/": "a/b" is under "a/", "a/" is not.
     */
    public static boolean isPathUnderPrefix(String str, String str2) {
        String prefix = StringExt.trimEnd(str, '/');
        return prefix.length() > 0 && StringMatchExt.startsWith(str2, prefix.concat("/"), false) && str2.length() > prefix.length() + 1;
    }

    /**
     * Returns null for null, blank or malformed input, or when "at" is missing or not a number.
     * "from" and "to" are optional and become null when absent or non-numeric. longValue truncates
     * fractions, so 1.9 gives 1.
     */
    public static TimeWindow parseTimeWindow(String str) {
        if (str != null && !StringExt.isBlank(str)) {
            try {
                JSONObject json = new JSONObject(str);
                Object atValue = json.opt("at");
                Number number = atValue instanceof Number ? (Number) atValue : null;
                if (number == null) {
                    return null;
                }
                long at = number.longValue();
                Object fromValue = json.opt("from");
                Number number2 = fromValue instanceof Number ? (Number) fromValue : null;
                Long from = number2 != null ? Long.valueOf(number2.longValue()) : null;
                Object toValue = json.opt("to");
                Number number3 = toValue instanceof Number ? (Number) toValue : null;
                return new TimeWindow(at, from, number3 != null ? Long.valueOf(number3.longValue()) : null);
            } catch (Throwable unused) {
                return null;
            }
        }
        return null;
    }

    /**
     * Codes -1 to 8 have names; any other value gives "UNKNOWN".
     */
    public static String statusName(int i) {
        switch (i) {
            case -1:
                return "PENDING_USER_ACTION";
            case 0:
                return "SUCCESS";
            case 1:
                return "FAILURE";
            case 2:
                return "FAILURE_BLOCKED";
            case 3:
                return "FAILURE_ABORTED";
            case 4:
                return "FAILURE_INVALID";
            case 5:
                return "FAILURE_CONFLICT";
            case 6:
                return "FAILURE_STORAGE";
            case 7:
                return "FAILURE_INCOMPATIBLE";
            case 8:
                return "FAILURE_TIMEOUT";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Returns null when compatible, otherwise a reason code. A null first fingerprint, or one with
     * an empty name or no signatures, is "invalidPackage". The second fingerprint must not be
     * null.
     */
    public static String checkPackageCompatibility(PackageSignatures packageFingerprint, PackageSignatures packageFingerprint2, long j) {
        if (packageFingerprint != null) {
            Set set = packageFingerprint.signatures;
            String str = packageFingerprint.packageName;
            if (str != null && str.length() != 0 && !set.isEmpty()) {
                if (!packageFingerprint.packageName.equals(packageFingerprint2.packageName)) {
                    return "packageMismatch";
                }
                long j2 = packageFingerprint.versionCode;
                // The version must equal j exactly and be strictly greater than the other's, so
                // equal versions are "notNewer".
                if (j2 != j || j2 <= packageFingerprint2.versionCode) {
                    return "notNewer";
                }
                // The history needs at least two entries; its last entry must be a current signer
                // and it must contain the old signer.
                List list = packageFingerprint.signatureHistory;
                Set set2 = packageFingerprint2.signatures;
                // Besides equal signer sets, a single signer is accepted when the signing history links it to the previous one.
                if (set2.isEmpty() || set.isEmpty() || (!set2.equals(set) && (set2.size() != 1 || set.size() != 1 || list.size() <= 1 || !set.contains(CollectionUtils.last(list)) || !list.contains(CollectionUtils.first(set2))))) {
                    return "signatureMismatch";
                }
                return null;
            }
        }
        return "invalidPackage";
    }
}
