package unnamed;

import java.util.Objects;

/**
 * The part of a path the kernel is told about; a change of it is a PathChanged.
 */
public final class PathSignature {
    public final NetworkType type;
    public final boolean expensive;
    public final boolean constrained;

    public PathSignature(NetworkType type, boolean expensive, boolean constrained) {
        this.type = type;
        this.expensive = expensive;
        this.constrained = constrained;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof PathSignature)) {
            return false;
        }
        PathSignature signature = (PathSignature) other;
        return this.type == signature.type && this.expensive == signature.expensive && this.constrained == signature.constrained;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.type, this.expensive, this.constrained);
    }
}
