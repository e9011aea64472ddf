// Stand-in for the Kotlin standard library's Function0 (kotlin.jvm.functions): a task that gives a value.
package unnamed;

public interface TaskCallable {
    Object call();
}
