// Stand-in for the device's window extensions Consumer (androidx.window.extensions.core.util.function).
package androidx.window.extensions.core.util.function;

public interface Consumer<T> {
    void accept(T value);
}
