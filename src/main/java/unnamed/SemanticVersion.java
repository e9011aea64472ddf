/*
 * Version value with major, minor and patch numbers and a pre-release tag. Ordering goes through a
 * BigInteger sort key that SortKeyComputation builds lazily, at most once per instance, behind
 * SynchronizedLazy. Equality and hashing use only the three numbers, so the pre-release tag plays
 * no part there.
 */
package unnamed;

import java.math.BigInteger;

public final class SemanticVersion implements Comparable {
    public static final SemanticVersion VERSION_0_1_0;
    public final int major;
    public final int minor;
    public final int patch;
    public final String preRelease;
    public final SynchronizedLazy sortKey;
    static {
        // Only the 0.1.0 instance is kept; the other two are created and discarded.
        new SemanticVersion(0, 0, 0, "");
        VERSION_0_1_0 = new SemanticVersion(0, 1, 0, "");
        new SemanticVersion(1, 0, 0, "");
    }

    public SemanticVersion(int major, int minor, int patch, String preRelease) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.preRelease = preRelease;
        this.sortKey = new SynchronizedLazy(new SortKeyComputation(3, this));
    }

    @Override
    public final int compareTo(Object obj) {
        SemanticVersion other = (SemanticVersion) obj;
        // A null argument throws NullPointerException, as the Comparable contract expects.
        if (other == null) {
            throw new NullPointerException();
        }
        Object value = this.sortKey.get();
        if (value == null) {
            throw new NullPointerException();
        }
        BigInteger key = (BigInteger) value;
        Object value2 = other.sortKey.get();
        if (value2 == null) {
            throw new NullPointerException();
        }
        BigInteger otherKey = (BigInteger) value2;
        return key.compareTo(otherKey);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SemanticVersion)) {
            return false;
        }
        SemanticVersion other = (SemanticVersion) obj;
        // Versions differing only in pre-release are equal here, e.g. 1.2.3-beta equals 1.2.3,
        // even though compareTo goes through the sort key.
        return (this.major == other.major) && (this.minor == other.minor) && (this.patch == other.patch);
    }

    @Override
    public final int hashCode() {
        // Example: 1.2.3 gives ((527 + 1) * 31 + 2) * 31 + 3 = 507473.
        return ((527 + this.major) * 31 + this.minor) * 31 + this.patch;
    }

    @Override
    public final String toString() {
        // The pre-release part is appended after a hyphen only when non-empty, e.g. 1.2.3-rc1;
        // EncoderUtil.joinVersion appends the patch and that suffix.
        String preReleaseString = !StringExt.isNullOrEmpty(this.preRelease) ? "-".concat(this.preRelease) : "";
        StringBuilder sb = new StringBuilder();
        sb.append(this.major);
        sb.append('.');
        sb.append(this.minor);
        sb.append('.');
        return EncoderUtil.joinVersion(sb, this.patch, preReleaseString);
    }
}
