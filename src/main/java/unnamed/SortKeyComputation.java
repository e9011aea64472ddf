package unnamed;

import java.math.BigInteger;

/**
 * Lazy value computations. Kind 3 gives a SemanticVersion's sort key: major, minor and patch as
 * 32-bit fields of one number, so keys compare like the versions.
 */
public final class SortKeyComputation implements ValueProvider {
    public final int kind;
    public final Object owner;

    public SortKeyComputation(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        SemanticVersion version = (SemanticVersion) this.owner;
        return BigInteger.valueOf(version.major).shiftLeft(32).add(BigInteger.valueOf(version.minor))
                .shiftLeft(32).add(BigInteger.valueOf(version.patch));
    }
}
