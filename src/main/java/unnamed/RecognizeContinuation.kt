package unnamed

import android.content.Context
import android.os.Bundle
import android.util.Log
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.DictationEngine.*

private suspend fun DictationEngine.recognize(
    context: Context,
    final: String?,
    audio: PcmAudioChunk,
    mode: String,
    collectDiagnostics: Boolean
): TranscriptResult = withContext(Dispatchers.Main) {
    //recognition is active, so the idle stop timer must not fire mid‑work
    mainHandler.removeCallbacks(idleStopTask)
    bind(context)
    val requestId = nextId++
    val deferred = CompletableDeferred<EngineResult>()
    // Registered before the request is sent, so the engine's reply always finds a waiting deferred
    // under this id.
    pendingResults[requestId] = deferred
    // A second deferred for the cleanup stat, only when a session name is given
    val pendingStats: CompletableDeferred<EngineResult>? = if (final != null) {
        CompletableDeferred<EngineResult>().also { pendingDiagnostics[requestId] = it }
    } else {
        null
    }

    // Engine-side limit sent with the request, separate from the client timebox below.
    val engineTimeoutMs = PrefsStore.profileInstallerManager.getInstaller(context.applicationContext).currentSettings().minSpeechMs

    // Timebox = audio duration * 2 + a fixed margin. If it still does not fit, the engine is
    // treated as stuck and the recording fails instead of hanging forever.
    val timeoutMs = audio.durationMillis() * 2 + 30_000L
    val cleanupWaitMs = 1500L
    // Example: 10 000 ms of audio gives 2 × 10 000 + 30 000 = 50 000 ms before giving up.
    try {
        val engineResult = withTimeoutOrNull(timeoutMs) {
            sendPcm(requestId, audio, mode, final, engineTimeoutMs, collectDiagnostics, deferred)(this) as EngineResult
        }
        if (engineResult == null) {
            Log.w("Diktant", "engine timeout audio_ms=${audio.durationMillis()}")
            // Throwing here still runs the finally block, so the pending entries are cleared.
            throw AbortException()
        }
        val text = engineResult.text
        // Status 1 means the engine failed: its text is passed on as the error code
        if (engineResult.status == 1) {
            // An error result carries empty text and no clean version.
            return@withContext TranscriptResult("", errorCode = text, modelVersion = mode)
        }

        // No cleanup deferred or no text: nothing to wait for
        if (pendingStats == null || text.isBlank()) {
            if (collectDiagnostics) return@withContext TranscriptResult(text, extras = extrasOf(engineResult, buildStats(engineResult, null)), modelVersion = mode)
            else return@withContext TranscriptResult(text, modelVersion = mode, extras = extrasOf(engineResult, null))
        }

        // Wait briefly for the cleanup stat. Missing it is not an error: the raw text is returned without a clean version.
        val cleanupBudget = cleanupWaitMs + 500L
        // The budget is 1500 + 500 = 2000 ms. A RecordingException counts as a missing stat, not a
        // failure.
        val cleanupStatus = try {
            withTimeoutOrNull(cleanupBudget) { pendingStats.await() }
        } catch (e: RecordingException) {
            null
        }
        if (cleanupStatus == null) {
            Log.w("Diktant", "cleanup timeout side=client")
        }
        // A missing stat maps to TIMEOUT without a code lookup.
        val cleanupMode = if (cleanupStatus == null) CleanupMode.TIMEOUT else CleanupMode.findByCode(cleanupStatus.status)

        // The clean text is used only when the cleanup is DONE with a non‑blank text; otherwise null.
        val cleanDisplay = cleanupStatus?.text?.takeIf { cleanupMode == CleanupMode.DONE && it.isNotBlank() }
        val stats = if (collectDiagnostics) buildStats(engineResult, cleanupStatus) else null
        TranscriptResult(text, cleanDisplay, cleanupMode, modelVersion = mode, extras = extrasOf(engineResult, stats))
    } finally {
        // Late replies for this id then find no deferred.
        pendingResults.remove(requestId)
        pendingDiagnostics.remove(requestId)
        //always schedule the idle stop, including on cancellation/exception
        scheduleIdleStop()
    }
}

/**
 * The take's extras: the words the engine heard in a take it found no speech in ("offer", sent by the
 * engine) and, when measured, the engine's timings ([TranscribeStats.toMap]); null when there are none.
 */
private fun extrasOf(result: EngineResult, stats: TranscribeStats?): Map<String, Any?>? {
    val offer = result.bundle.getString("offer")
    if (stats == null && offer == null) return null
    val extras = LinkedHashMap<String, Any?>()
    if (stats != null) extras.putAll(stats.toMap())
    if (offer != null) extras["offer"] = offer
    return extras
}

/** [recognize] as the block Java runs (AudioTakeSaver.recognize/loadSuspend); the completion is not used. */
class RecognizeContinuation(val context: Context, val folder: String?, val audio: PcmAudioChunk, val mode: String, val collectDiagnostics: Boolean,
                            completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> TranscriptResult {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = DictationEngine.instance.recognize(context, folder, audio, mode, collectDiagnostics)
}
