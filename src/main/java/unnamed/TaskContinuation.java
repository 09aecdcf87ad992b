/*
 * Continuation that passes its completion and coroutine context straight to SafeDisposable and
 * adds no state.
 */
package unnamed;

public final class TaskContinuation extends SafeDisposable {
    public TaskContinuation(kotlin.coroutines.Continuation completion, kotlin.coroutines.CoroutineContext context) {
        super(completion, context);
    }
}
