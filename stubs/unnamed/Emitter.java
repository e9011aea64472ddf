// Stand-in for kotlinx.coroutines' FlowCollector.
package unnamed;

public interface Emitter {
    /** Returns UnitValue.INSTANCE, or SuspendIntrinsics.SUSPENDED. */
    Object emit(Object value, TaskController continuation);
}
