package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** A continuation that nothing resumes into (kotlinx's NoOpContinuation); CheckedCollector's completion. */
object IdleContinuation : Continuation<Any?> {
    override val context: CoroutineContext = EmptyCoroutineContext

    override fun resumeWith(result: kotlin.Result<Any?>) {
    }
}
