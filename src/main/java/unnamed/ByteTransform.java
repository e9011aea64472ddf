package unnamed;

import kotlin.jvm.functions.Function1;

/** Element formatter for joinToString (kind 10: a signature digest byte as two lowercase hex digits). */
public final class ByteTransform implements Function1 {
    public final int kind;

    public ByteTransform(int kind) {
        this.kind = kind;
    }

    public static String hex(Byte value) {
        return String.format("%02x", value.byteValue() & 0xff);
    }

    @Override
    public final Object invoke(Object element) {
        return hex((Byte) element);
    }
}
