// Stand-in for the library configuration whose parts ComponentHolder takes, each as given.
package unnamed;

public class ComponentConfig {
    public Object primary;
    public Object secondary;
    public Object transport;
    public Object cacheStore;
    public Object clock;
    public Object listener;
}
