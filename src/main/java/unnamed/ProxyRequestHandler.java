package unnamed;

/**
 * Adds nothing beyond RequestHandler; it only passes the request to it.
 */
public final class ProxyRequestHandler extends RequestHandler implements RequestHandlerMarker {
    public ProxyRequestHandler(Request request) {
        super(request);
    }
}
