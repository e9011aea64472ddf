// Stand-in for the network library's request handler base (the request is not kept: nothing reads it).
package unnamed;

public class RequestHandler {
    public RequestHandler(Request request) {
    }
}
