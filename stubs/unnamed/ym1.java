// Stand-in for the network library's request handler base: holds the request it passes on.
package unnamed;

public class ym1 {
    public final pn1 request;

    public ym1(pn1 request) {
        this.request = request;
    }
}
