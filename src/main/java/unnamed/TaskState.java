/*
 * Lifecycle states of a task, with ordinals in the order IDLE, QUEUING, QUEUED, RUNNING.
 */
package unnamed;

public enum TaskState {
    IDLE,
    QUEUING,
    QUEUED,
    RUNNING;

    TaskState() {
    }
}
