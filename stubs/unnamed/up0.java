// Stand-in for the camera library: the text form of a request template.
package unnamed;

public final class up0 {
    public static String b(int template) {
        return "RequestTemplate(value=" + template + ")";
    }
}
