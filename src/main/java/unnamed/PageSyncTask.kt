/*
 * Sends one PCM chunk to the speech service on the main dispatcher and decides whether to
 * auto-stop recording. Shared holders carry state between chunks: one flag marks a call in flight,
 * the cursor remembers whether speech was heard, and the worked flag blocks any later stop.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

class PageSyncTask(
    private val `$this`: FragmentManager,
    private val `$pcm`: PcmAudio,
    private val `$myId`: BooleanHolder,
    private val `$capturedResult`: Int,
    private val `$worked`: BooleanHolder,
    private val `$silenceToNeed`: SyncCursor,
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val r = try {
            val service = (`$this`.settings as FieldInserter).service
            withContext(Dispatchers.Main, RemoteCallTask(service, `$pcm`, 1)) as SpeechStatus?
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        // This is cleared before the early returns, so a failed or stale call still releases the
        // in-flight flag.
        `$myId`.value = false
        if (r == null) return
        // A reply for a level other than the captured one, or one that arrives after recording
        // stopped, is dropped.
        if (`$capturedResult` != `$this`.currentLevel ||
            !`$this`.isRecording()
        ) return
        if (`$worked`.value) return
        if (r.speech) `$silenceToNeed`.reached = true
        // Before any speech is seen, silence never stops recording. With a threshold of 800, 900
        // ms of trailing silence after speech does stop it.
        if (`$silenceToNeed`.reached && r.trailingSilenceMs >= `$silenceToNeed`.value) {
            `$worked`.value = true
            (`$this`.sessionHandle as AutoStopHandle).accept(r.trailingSilenceMs)
        }
    }
}
