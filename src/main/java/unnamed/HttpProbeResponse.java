/*
 * Immutable holder of three values from one probe reply; the constructor sets each field once, and
 * nothing here checks or changes them.
 */
package unnamed;

/** What ByteMatchUtils.parseHttpResponse reads from a probe reply. */
public final class HttpProbeResponse {
    public final int statusCode;
    public final String location;
    public final boolean bodyMatches;

    public HttpProbeResponse(int statusCode, String location, boolean bodyMatches) {
        this.statusCode = statusCode;
        this.location = location;
        this.bodyMatches = bodyMatches;
    }
}
