// Stand-in for the Play services client base: the API features of each client.
package unnamed;

public final class ApiFeatureLists {
    public static final ApiFeature[] MODULE_INSTALL = new ApiFeature[0];
}
