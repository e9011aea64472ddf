package unnamed;

/** Thrown inside ApkInstallTask when a newer request or a cancel replaced the running install. */
public final class InstallCancelledException extends Exception {
}
