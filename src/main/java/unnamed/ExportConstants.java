package unnamed;

/**
 * The names "shareExport" accepts in export/DiagnosticLog: a plain file name of letters, digits,
 * '.', '_' and '-' (not starting with '.'), ending in .txt, .log or .json.
 */
public final class ExportConstants {
    public static final ExportNamePattern namePattern = new ExportNamePattern("[A-Za-z0-9_-][A-Za-z0-9._-]{0,127}\\.(?:txt|log|json)");

    private ExportConstants() {
    }
}
