package unnamed

import android.os.SystemClock
import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kz.ralvanix.diktant.transcribe.EngineService

/**
 * Fetches the speech engine of a catalog model on the service's engine lane: mode 2 reuses the held
 * engine when it runs this model and is not released, mode 1 (after a retired engine) always loads
 * afresh. A new engine takes the place of the held one, which is released.
 */
class EngineLoadCoroutine(
    val service: EngineService,
    val model: String,
    val mode: Int,
) : suspend (CoroutineScope) -> SherpaEngine {
    /** Java-shaped call: the completion is not used. */
    constructor(service: EngineService, model: String, completion: Continuation<*>?, mode: Int) : this(service, model, mode)

    override suspend fun invoke(scope: CoroutineScope): SherpaEngine {
        val held = EngineHolder.current()
        if (mode == 2 && held != null && held.modelConfig.id == model && !held.released) return held
        val spec = ModelCatalog.findById(model) ?: throw IllegalStateException("model_unknown")
        val store = ModelStore()
        store.context = service.applicationContext
        val startMs = SystemClock.elapsedRealtime()
        val engine = SherpaEngine.load(store, spec)
        EngineHolder.replace(engine)?.release()
        Log.i("Diktant", "model loaded id=${spec.id} ms=${SystemClock.elapsedRealtime() - startMs}")
        return engine
    }
}
