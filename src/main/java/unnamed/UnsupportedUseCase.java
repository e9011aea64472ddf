/*
 * Wraps one UseCaseType as a UseCaseSupport value, with equals and hashCode both derived only from
 * useCaseType.
 */
package unnamed;

public final class UnsupportedUseCase implements UseCaseSupport {
    public final UseCaseType useCaseType;

    /**
     * useCaseType must be non-null, because equals and hashCode dereference it.
     */
    public UnsupportedUseCase(UseCaseType useCaseType) {
        this.useCaseType = useCaseType;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof UnsupportedUseCase) && this.useCaseType.equals(((UnsupportedUseCase) other).useCaseType);
    }

    @Override
    public final int hashCode() {
        return this.useCaseType.hashCode();
    }

    @Override
    public final String toString() {
        return "UnsupportedUseCase(unsupportedUseCase=" + this.useCaseType + ')';
    }
}
