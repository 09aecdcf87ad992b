package unnamed

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Frees the engine service's memory on a trim request: the held speech engine (released when its
 * last decode leaves) and the cleanup engine.
 */
class TrimMemoryCoroutine(val level: Int) : suspend (CoroutineScope) -> kotlin.Unit {
    /** Java-shaped call: the completion is not used. */
    constructor(level: Int, completion: Continuation<*>?) : this(level)

    override suspend fun invoke(scope: CoroutineScope) {
        EngineHolder.replace(null)?.release()
        EngineControl.release()
        Log.i("Diktant", "engine trimmed level=$level")
    }
}
