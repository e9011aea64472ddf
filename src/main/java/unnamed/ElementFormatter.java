package unnamed;

import kotlin.jvm.functions.Function1;

/** Element formatter for joinToString (kind 2: a digest byte as two lowercase hex digits). */
public final class ElementFormatter implements Function1 {
    public final int kind;

    public ElementFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object element) {
        return ByteTransform.hex((Byte) element);
    }
}
