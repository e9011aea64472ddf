// Stand-in for the Play services client base: an API feature a client needs from Play services.
package unnamed;

public final class ApiFeature {
}
