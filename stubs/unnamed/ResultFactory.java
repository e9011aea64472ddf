// Stand-in for kotlin.ResultKt.createFailure.
package unnamed;

public final class ResultFactory {
    public static Failure failure(Throwable exception) {
        return new Failure(exception);
    }
}
