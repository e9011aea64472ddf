// Stand-in for the camera library: the text form of a request template.
package unnamed;

public final class RequestTemplate {
    public static String toString(int template) {
        return "RequestTemplate(value=" + template + ")";
    }
}
