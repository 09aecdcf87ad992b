package unnamed

import android.os.Bundle
import android.os.Messenger
import android.os.SystemClock
import android.util.Log
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kz.ralvanix.diktant.transcribe.EngineService

/**
 * Cleans a text with the cleanup engine within the budget (message 7, and after a transcript whose
 * request named a cleanup pack) and replies what = 8: arg2 = the CleanupMode code (OFF without a pack,
 * TIMEOUT past the budget, FAILED on an error, else DONE), payload = the cleaned text (empty unless
 * DONE), bundle cleanup_ms and peak_kb.
 */
class EngineMessageSender(
    val service: EngineService,
    val replyTo: Messenger,
    val requestId: Int,
    val cleanup: String,
    val payload: String,
    val budgetMs: Long,
) : suspend (CoroutineScope) -> kotlin.Unit {
    /** Java-shaped call: the completion is not used. */
    constructor(service: EngineService, replyTo: Messenger, requestId: Int, cleanup: String, payload: String, budgetMs: Long, completion: Continuation<*>?) :
        this(service, replyTo, requestId, cleanup, payload, budgetMs)

    override suspend fun invoke(scope: CoroutineScope) {
        val startMs = SystemClock.elapsedRealtime()
        val peak = MemoryPeak()
        var text = ""
        val mode = if (cleanup.isEmpty()) {
            CleanupMode.OFF
        } else {
            try {
                val cleaned = withTimeoutOrNull(budgetMs) {
                    withMemoryPeak(true, peak) { withContext(Defaults.ioContext) { EngineControl.clean(service, cleanup, payload) } }
                }
                if (cleaned == null) CleanupMode.TIMEOUT else CleanupMode.DONE.also { text = cleaned }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("Diktant", "cleanup failed reason=${e.javaClass.simpleName}")
                CleanupMode.FAILED
            }
        }
        val cleanupMs = SystemClock.elapsedRealtime() - startMs
        Log.i("Diktant", "cleanup ${mode.name} ms=$cleanupMs")
        val extras = Bundle()
        extras.putLong("cleanup_ms", cleanupMs)
        extras.putLong("peak_kb", peak.value)
        service.sendReply(replyTo, requestId, 8, text, mode.code, extras)
    }
}
