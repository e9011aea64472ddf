/*
 * Static helpers for checking a package: they build a failed-outcome map, parse and test a JSON
 * time window, test path prefixes, name numeric status codes, and compare an APK with the
 * installed package. parseTimeWindow and isWithinTimeWindow work together: the parsed window
 * supplies the at moment the check compares against. checkPackageCompatibility returns null on
 * success and an error code string otherwise.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class PackageUtils {
    /**
     * Returns a three-entry map: outcome failed, code systemRejected, and the given detail. A null
     * detail throws NullPointerException.
     */
    public static Map failedOutcome(String detail) {
        detail.getClass();
        return MapBuilder.of(new KeyValuePair("outcome", "failed"), new KeyValuePair("code", "systemRejected"), new KeyValuePair("detail", detail));
    }

    // Accepts times from one minute before up to ten minutes after the window's moment.
    public static boolean isWithinTimeWindow(TimeWindow window, long now) {
        // Difference in milliseconds, bounds inclusive: with at = 1,000, now from -59,000 to 601,000
        // passes.
        long offset = now - window.at;
        return offset >= -60000 && offset <= 600000;
    }

    /**
     * True only when path lies strictly below prefix. Trailing slashes are stripped from prefix,
     * then path must start with prefix plus '/' and contain at least one more character. For
     * example, prefix "a/b/" with path "a/b/c" passes, while "a/b/" and "a/bc" fail. An empty or
     * all-slash prefix always fails.
     */
    public static boolean isPathUnderPrefix(String prefix, String path) {
        String trimmedPrefix = StringExt.trimEnd(prefix, '/');
        return trimmedPrefix.length() > 0 && StringMatchExt.startsWith(path, trimmedPrefix.concat("/"), false) && path.length() > trimmedPrefix.length() + 1;
    }

    /**
     * Returns null for null, blank or malformed text, or when "at" is missing or not a number.
     * from and to are optional and become null when absent or not numeric.
     */
    public static TimeWindow parseTimeWindow(String text) {
        if (text != null && !StringExt.isBlank(text)) {
            try {
                JSONObject json = new JSONObject(text);
                Object atValue = json.opt("at");
                Number atNumber = atValue instanceof Number ? (Number) atValue : null;
                if (atNumber == null) {
                    return null;
                }
                // longValue truncates a fractional number, so 1.9 becomes 1.
                long at = atNumber.longValue();
                Object fromValue = json.opt("from");
                Number fromNumber = fromValue instanceof Number ? (Number) fromValue : null;
                Long from = fromNumber != null ? Long.valueOf(fromNumber.longValue()) : null;
                Object toValue = json.opt("to");
                Number toNumber = toValue instanceof Number ? (Number) toValue : null;
                return new TimeWindow(at, from, toNumber != null ? Long.valueOf(toNumber.longValue()) : null);
            } catch (Throwable ignored) {
                return null;
            }
        }
        return null;
    }

    /**
     * Maps status codes -1 through 8 to fixed names; every other value gives UNKNOWN.
     */
    public static String statusName(int status) {
        switch (status) {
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
     * A null APK, a null or empty package name, or an empty APK signer set gives invalidPackage
     * before any other check. Once the APK passes those checks, installed must be non-null.
     */
    public static String checkPackageCompatibility(PackageSignatures apk, PackageSignatures installed, long expectedVersionCode) {
        if (apk != null) {
            Set apkSigners = apk.signatures;
            String packageName = apk.packageName;
            if (packageName != null && packageName.length() != 0 && !apkSigners.isEmpty()) {
                if (!apk.packageName.equals(installed.packageName)) {
                    return "packageMismatch";
                }
                long versionCode = apk.versionCode;
                // The version must equal expectedVersionCode exactly and be strictly greater than the other's, so
                // equal versions are "notNewer".
                if (versionCode != expectedVersionCode || versionCode <= installed.versionCode) {
                    return "notNewer";
                }
                List history = apk.signatureHistory;
                Set installedSigners = installed.signatures;
                // Besides equal signer sets, a single signer is accepted when the signing history links it to the previous one.
                if (installedSigners.isEmpty() || apkSigners.isEmpty() || (!installedSigners.equals(apkSigners) && (installedSigners.size() != 1 || apkSigners.size() != 1 || history.size() <= 1 || !apkSigners.contains(CollectionUtils.last(history)) || !history.contains(CollectionUtils.first(installedSigners))))) {
                    return "signatureMismatch";
                }
                return null;
            }
        }
        // Reached when apk is null or fails the package name or signer precondition.
        return "invalidPackage";
    }
}
