package unnamed;

import android.os.Trace;

public abstract class TraceSection implements AutoCloseable {
    // Shortens long names and marks the cut with an ellipsis.
    public static String traceName(String name) {
        // Names of 124 characters or more become their first 124 characters plus "...", 127 in
        // total.
        if (name.length() < 124) {
            return name;
        }
        return name.substring(0, 124).concat("...");
    }

    public static void beginTraceSection(String name) {
        Trace.beginSection(TraceLabels.normalize(traceName(name)));
    }
}
