/*
 * Holds final fields describing why and when something closed: a reason, a timestamp read at
 * construction, and an optional error code and exception. Because the timestamp is taken inside
 * the constructor, two records built at different moments are never equal, even with the same
 * reason. toString prints the timestamp through TimestampFormatter rather than as raw nanoseconds.
 */
package unnamed;

import android.os.SystemClock;

import kotlin.jvm.internal.Intrinsics;

public final class ClosingInfo {
    public final CloseReason reason;
    /**
     * Nanoseconds since boot from SystemClock.elapsedRealtimeNanos, which keeps counting through
     * deep sleep and ignores wall-clock changes.
     */
    public final long closingTimestamp;
    public final ErrorCode errorCode;
    public final Throwable exception;

    /**
     * Worked cases for the mask: 12 sets both bits, so errorCode and exception are stored as null
     * whatever was passed; 4 drops only the code; 0 keeps both.
     */
    public ClosingInfo(CloseReason reason, ErrorCode errorCode, Exception exception, int mask) {
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // bits 4 and 8 of the mask mark the optional arguments as omitted
        ErrorCode code = (mask & 4) != 0 ? null : errorCode;
        Exception cause = (mask & 8) != 0 ? null : exception;
        this.reason = reason;
        this.closingTimestamp = elapsedRealtimeNanos;
        this.errorCode = code;
        this.exception = cause;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClosingInfo)) {
            return false;
        }
        ClosingInfo closingInfo = (ClosingInfo) obj;
        return this.reason == closingInfo.reason && this.closingTimestamp == closingInfo.closingTimestamp && Intrinsics.areEqual(this.errorCode, closingInfo.errorCode) && Intrinsics.areEqual(this.exception, closingInfo.exception);
    }

    public final int hashCode() {
        int result = (Long.hashCode(this.closingTimestamp) + (this.reason.hashCode() * 31)) * 31;
        ErrorCode errorCode = this.errorCode;
        // Only the numeric code of the ErrorCode enters the hash, and a null code counts as 0.
        result = (result + (errorCode == null ? 0 : Integer.hashCode(errorCode.code))) * 31;
        Throwable exception = this.exception;
        return result + (exception != null ? exception.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ClosingInfo(reason=");
        sb.append(this.reason);
        sb.append(", closingTimestamp=");
        sb.append(TimestampFormatter.format(this.closingTimestamp));
        sb.append(", errorCode=");
        sb.append(this.errorCode);
        sb.append(", exception=");
        sb.append(this.exception);
        sb.append(")");
        return sb.toString();
    }
}
