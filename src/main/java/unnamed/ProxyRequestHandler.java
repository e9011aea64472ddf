package unnamed;

/**
 * Adds nothing beyond ym1; it only passes the request to it.
 */
public final class ProxyRequestHandler extends ym1 implements uq1 {
    public ProxyRequestHandler(pn1 request) {
        super(request);
    }
}
