// Stand-in for the camera library: the default class factory; a is its one instance.
package unnamed;

public final class xd {
    public static final xd a = new xd();
}
