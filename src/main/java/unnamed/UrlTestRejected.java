package unnamed;

/** A URL test refused before it reached the kernel; response is the JSON answer. */
public final class UrlTestRejected {
    public final String response;

    public UrlTestRejected(String response) {
        this.response = response;
    }
}
