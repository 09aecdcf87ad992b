/*
 * Preloads transcription (asr) and cleanup engines for a list of parts inside the engine service,
 * then optionally replies to the requester. Each part is tried on its own, so one failing part
 * does not stop the rest. The class wraps the suspend function as a launchable block that ignores
 * both its scope and its completion.
 */
package unnamed

import android.os.Messenger
import android.util.Log
import java.util.concurrent.CancellationException
import kz.ralvanix.diktant.transcribe.EngineService

internal suspend fun EngineService.preloadEngines(parts: ArrayList<EnginePart>, replyTo: Messenger?, requestId: Int) {
    val startMs = System.currentTimeMillis()
    // Counts only generic exceptions; cancellation is rethrown and retired engines are not counted
    // as failures.
    var failed = 0
    // Without a cleanup part in this preload the cleanup engine is released.
    if (parts.none { it.kind == "cleanup" }) {
        EngineControl.release()
    }
    parts.forEach { part ->
        try {
            // An asr part opens its engine with an empty block, so the engine loads but no work
            // runs.
            when (part.kind) {
                "asr" -> withEngine(part.id, false) { }
                "cleanup" -> EngineControl.prepare(this, part.id)
                else -> Log.w("Diktant", "engine preload unknown kind=${part.kind}")
            }
        } catch (e: CancellationException) {
            // This catch must stay before the generic one, or coroutine cancellation would be
            // swallowed and counted as a failure.
            throw e
        } catch (e: EngineRetiredException) {
            Log.i("Diktant", "engine preload skipped reason=retired")
        } catch (e: Exception) {
            failed += 1
            Log.w("Diktant", "engine preload failed kind=${part.kind} reason=${e.javaClass.simpleName}")
        }
    }
    // For example, parts asr and cleanup with one error log parts=asr,cleanup failed=1.
    Log.i("Diktant", "engine preload done parts=${if (parts.isEmpty()) "none" else parts.joinToString(",") { it.kind }} failed=$failed ms=${System.currentTimeMillis() - startMs}")
    // Reply code 6 with an empty payload is sent even when some parts failed.
    if (replyTo != null) sendReply(replyTo, requestId, 6, "")
}

/** [preloadEngines] as the launch block Java builds (message 5); the completion is not used. */
class EnginePreloadCoroutine(val parts: ArrayList<EnginePart>, val service: EngineService, val replyTo: Messenger?, val requestId: Int,
                             completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = service.preloadEngines(parts, replyTo, requestId)
}
