/*
 * A task that runs a coroutine block. The constructor builds its controller from the block, and
 * execute resumes the intercepted controller with Unit; any failure is reported through resumeWith
 * before it is rethrown.
 */
package unnamed;

public final class ErrorReportingTask extends BaseTask {
	public final TaskController controller;

	public ErrorReportingTask(CoroutineContext context, Block block) {
		super(context, false);
		// The block must be a TaskLambda, or this cast throws ClassCastException.
		this.controller = ((TaskLambda) block).create(this, this);
	}

	@Override
	public final void execute() {
		try {
			try {
				Resumption.resumeCancellable(Interception.intercepted(controller), UnitValue.INSTANCE);
			} catch (Throwable e) {
				// A DispatchFailure is unwrapped, so the reported failure and the rethrow both
				// carry its underlying cause.
				if (e instanceof DispatchFailure) {
					e = ((DispatchFailure) e).cause;
				}
				resumeWith(ResultFactory.failure(e));
				throw e;
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
