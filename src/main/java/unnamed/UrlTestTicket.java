package unnamed;

/** Leave to run one URL test, for cancels after the kernel's cancelGeneration. */
public final class UrlTestTicket {
    public final long cancelGeneration;

    public UrlTestTicket(long cancelGeneration) {
        this.cancelGeneration = cancelGeneration;
    }
}
