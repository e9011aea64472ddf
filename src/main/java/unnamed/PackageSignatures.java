package unnamed;

import java.util.List;
import java.util.Set;

/** Package name, versionCode and SHA-256 digests of the signers and of the signing history. */
public final class PackageSignatures {
    public final String packageName;
    public final long versionCode;
    public final Set signatures;
    public final List signatureHistory;

    public PackageSignatures(String packageName, long versionCode, Set signatures, List signatureHistory) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.signatures = signatures;
        this.signatureHistory = signatureHistory;
    }
}
