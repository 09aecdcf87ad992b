package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The engine service's release work: kind 0 (message 2, on the engine lane) drops the held speech
 * engine; kinds 1 (message 2) and 2 (message 11), on IO, drop the cleanup engine.
 */
class ErrorReply(val kind: Byte) : suspend (CoroutineScope) -> kotlin.Unit {
    /** Java-shaped call (arity, completion, kind): arity and completion are not used. */
    constructor(arity: Int, completion: Continuation<*>?, kind: Byte) : this(kind)

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind.toInt() == 0) {
            EngineHolder.replace(null)?.release()
        } else {
            EngineControl.release()
        }
    }
}
