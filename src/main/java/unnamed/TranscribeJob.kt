package unnamed

import android.os.Bundle
import android.os.Messenger
import android.os.SharedMemory
import android.os.SystemClock
import android.util.Log
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.ralvanix.diktant.transcribe.EngineService

/**
 * Answers a transcribe request (message 1): copies the PCM out of the shared memory, runs the model's
 * engine on it (TranscriptionCoroutine kind 1, fetching the engine again once if it was retired) and
 * replies what = 3 with arg2 0 and the words heard as payload, or arg2 1 and an error code; bundle
 * transcribe_ms, load_ms, the offer of a take without speech and, when measured, peak_kb. With a cleanup
 * pack and a text, the cleanup reply (EngineMessageSender, what = 8) follows.
 */
class TranscribeJob(
    val measure: Boolean,
    val service: EngineService,
    val replyTo: Messenger,
    val requestId: Int,
    val rate: Int,
    val model: String,
    val cleanup: String?,
    val memory: SharedMemory,
    val bytes: Int,
    val minSpeechMs: Int,
    val budgetMs: Long,
    /** Java-shaped call: the completion is not used. */
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> kotlin.Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var loadMs = -1L
        var transcribeMs = 0L
        val peak = MemoryPeak()
        val result = try {
            val pcm = withContext(Defaults.ioContext) { ReadSharedMemoryCoroutine(memory, bytes, null).invoke(this, null) as ByteArray }
            val audio = PcmAudioChunk(pcm, rate, 0)
            val loadStartMs = SystemClock.elapsedRealtime()
            withMemoryPeak(measure, peak) {
                service.withEngine(model, true) { engine ->
                    val startMs = SystemClock.elapsedRealtime()
                    loadMs = startMs - loadStartMs
                    val heard = withContext(engine.dispatcher) {
                        TranscriptionCoroutine(audio, engine, minSpeechMs, null, 1).call(this, null) as TranscriptionResult
                    }
                    transcribeMs = SystemClock.elapsedRealtime() - startMs
                    heard
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // "model_unknown", "model_missing" and "model_corrupt" name the model's fault; all else is the engine's.
            val code = e.message?.takeIf { e is IllegalStateException && it.startsWith("model_") } ?: "engine_failed"
            Log.w("Diktant", "transcribe failed id=$requestId code=$code reason=${e.javaClass.simpleName}")
            service.sendReply(replyTo, requestId, 3, code, 1)
            return
        }
        val extras = Bundle()
        extras.putLong("transcribe_ms", transcribeMs)
        extras.putLong("load_ms", loadMs)
        if (measure) extras.putLong("peak_kb", peak.value)
        // The words heard in a take judged to hold no speech, which the client may offer instead.
        if (result.offer != null) extras.putString("offer", result.offer)
        service.sendReply(replyTo, requestId, 3, result.text, 0, extras)
        if (cleanup != null && result.text.isNotBlank()) {
            EngineMessageSender(service, replyTo, requestId, cleanup, result.text, budgetMs).invoke(scope)
        }
    }
}

/** Runs block; with poll, readProcessMemory keeps the engine process's highest resident memory meanwhile in peak. */
internal suspend fun <T> withMemoryPeak(poll: Boolean, peak: MemoryPeak, block: suspend () -> T): T {
    if (!poll) return block()
    return coroutineScope {
        val polling = launch(Defaults.ioContext) { readProcessMemory(peak) }
        try {
            block()
        } finally {
            polling.cancel()
        }
    }
}
