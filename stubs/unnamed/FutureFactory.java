// Stand-in for a library's merged lambda class: kind 20 is the resolver of a DelegatingFuture (held
// in output), which keeps the completer of its delegate future.
package unnamed;

public final class FutureFactory implements CompleterResolver {
    public final Object output;

    public FutureFactory(int kind, Object output) {
        this.output = output;
    }

    @Override
    public Object attachCompleter(FutureCompleter completer) {
        DelegatingFuture future = (DelegatingFuture) this.output;
        future.callback = completer;
        return "DelegatingFuture[" + future + "]";
    }
}
