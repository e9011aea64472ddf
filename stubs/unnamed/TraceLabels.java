// Stand-in for androidx.tracing's section labels: the label is used as given.
package unnamed;

public final class TraceLabels {
    public static String normalize(String label) {
        return label;
    }
}
