// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Resolver: given the completer of a new
// future, arranges for it to be completed and returns a tag describing it.
package unnamed;

public interface CompleterResolver {
    Object attachCompleter(FutureCompleter completer);
}
