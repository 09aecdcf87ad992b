package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * A [FlowCollector] that, for every value, cancels the job started for the previous value, waits
 * for it, and then launches a new undispatched job in [scope] for the new value.
 */
class ScopedCollector<T, R>(
    private val scope: CoroutineScope,
    private val jobProvider: JobHolder,
    private val owner: LatestTransformFlow<T, R>,
    private val downstream: FlowCollector<R>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        (jobProvider.value as Job?)?.run {
            // The old job is cancelled and joined, so it can no longer emit downstream once the
            // next transform begins.
            cancel(ChildCancellationException("Child of the scoped flow was cancelled"))
            // Wait for the cancelled job to finish before starting the next one
            join()
        }
        // UNDISPATCHED runs the transform in the caller's thread up to its first suspension,
        // before emit returns.
        jobProvider.value = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            owner.transform(downstream, value)
        }
    }
}
