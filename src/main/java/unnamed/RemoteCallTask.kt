/*
 * Serves four remote calls to the dictation engine, chosen by label. Label 0 passes a string to a
 * MessageSender and waits up to 35 s for a transcript. Label 1 sends audio and waits up to 1.5 s
 * for a speech status. Label 2 sends transcript parts without waiting. Other labels hand audio to
 * the scope's dispatcher. Labels 0 and 1 register a CompletableDeferred under a fresh id so
 * replies can be matched, and remove it afterwards.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.os.RemoteException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class RemoteCallTask(
    private val `$context`: Context?,
    private val `$r`: Any?,
    private val label: Int,
) : suspend (CoroutineScope) -> Any? {
    /**
     * Selects label 2. requestId is assigned after primary construction, so it overrides the
     * field's initial 0.
     */
    constructor(requestId: Int, parts: List<*>) : this(null, parts, 2) {
        this.requestId = requestId
    }

    /** Java passes (requestId, parts, completion); the completion is not used. */
    constructor(requestId: Int, parts: List<*>, completion: Continuation<*>?) : this(requestId, parts)

    /**
     * Selects the final branch through label 3.
     */
    constructor(pcm: PcmAudio, requestId: Int) : this(null, pcm, 3) {
        this.requestId = requestId
    }

    override suspend fun invoke(scope: CoroutineScope): Any? = when (label) {
        0 -> run {
            val context = `$context`!!
            val app = context
            // Removes any queued idle stop so it cannot run during this call. The finally block
            // schedules it again.
            DictationEngine.mainHandler.removeCallbacks(DictationEngine.idleStopTask)
            DictationEngine.bind(app)
            val id = DictationEngine.nextId++
            val waiter = CompletableDeferred<TranscriptReply>()
            DictationEngine.pendingCalls[id] = waiter
            try {
                // A null result means the 35 s timeout elapsed, and it becomes a TIMEOUT pair.
                val reply = withTimeoutOrNull(35000L, MessageSender(id, waiter, `$r` as String, null)) as TranscriptReply?
                if (reply == null) ComponentUtils.newPair(null, CleanupMode.TIMEOUT)
                else {
                    // Text is kept only for DONE with non-blank text. DONE with blank text gives
                    // (null, DONE), and any other code gives (null, that mode).
                    val err = CleanupMode.findByCode(reply.code)
                    val text = reply.text
                    ComponentUtils.newPair(
                        if (err == CleanupMode.DONE && !text.isBlank()) text else null,
                        err
                    )
                }
            } catch (e: ServiceCallException) {
                ComponentUtils.newPair(null, CleanupMode.FAILED)
            } finally {
                // Removing the waiter here drops ids whose call timed out, failed or was
                // cancelled.
                DictationEngine.pendingCalls.remove(id)
                DictationEngine.scheduleIdleStop()
            }
        }
        1 -> run {
            val context = `$context`!!
            val app = context
            DictationEngine.bind(app)
            val wid = DictationEngine.nextId++
            val wWaiter = CompletableDeferred<SpeechStatus>()
            DictationEngine.pendingAudio[wid] = wWaiter
            try {
                // Returns null on timeout. Unlike label 0, this path leaves the idle stop
                // untouched.
                withTimeoutOrNull(1500L, ModelQuery(wid, wWaiter, `$r` as PcmAudio, app, null)) as SpeechStatus?
            } finally {
                DictationEngine.pendingAudio.remove(wid)
            }
        }
        2 -> run {
            val pid = requestId
            try {
                // Message code 5 carries the request id in arg1. Each part travels as its toString
                // form.
                val msg = Message.obtain(null, 5, pid, 0)
                @Suppress("UNCHECKED_CAST")
                val parts = `$r` as List<TranscriptSegment>
                msg.data = Bundle().apply { putStringArrayList("parts", ArrayList(parts.map { it.toString() })) }
                msg.replyTo = DictationEngine.messenger
                // Suspends until the engine's messenger is available, then sends without awaiting
                // a reply.
                val messenger = DictationEngine.source.await()
                messenger.send(msg)
            } catch (e: RemoteException) {
                // Only acts if this request is still the active one, so a newer request's stop
                // state is left alone.
                if (DictationEngine.activeRequestId == pid) {
                    DictationEngine.pendingStop = false
                    DictationEngine.scheduleIdleStop()
                }
            } catch (e: ServiceCallException) {
                if (DictationEngine.activeRequestId == pid) {
                    DictationEngine.pendingStop = false
                    DictationEngine.scheduleIdleStop()
                }
            }
            Unit
        }
        else -> run {
            // Runs on the dispatcher of the scope this task was launched in.
            val owner = scope as TranscriptScope
            // The cast above throws if the task runs in any scope type other than TranscriptScope.
            withContext(owner.dispatcher, TranscriptSourceJob(`$r` as PcmAudio, owner, requestId, null, 1))
        }
    }

    /**
     * Labels 0 and 1 never read this. Only the secondary constructors set it.
     */
    private var requestId = 0
}
