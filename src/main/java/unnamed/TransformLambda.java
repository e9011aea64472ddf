package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Element formatter for joinToString. Kind 9 writes a byte of the APK's SHA-256 as two lowercase
 * hex digits, the form the install's sha256 argument must have. Kinds 7 and 8 write the signer
 * digests of the APK and of the installed package, which are already hex text.
 */
public final class TransformLambda implements Function1 {
    public final int kind;

    public TransformLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object element) {
        switch (this.kind) {
            case 9:
                return ByteTransform.hex((Byte) element);
            default:
                return String.valueOf(element);
        }
    }
}
