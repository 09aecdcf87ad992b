package unnamed

import android.os.Bundle
import android.os.Message
import android.os.RemoteException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a cleanup request (message 7: payload text, the cleanup pack, budget_ms) under request id [id]
 * and waits for its reply on [waiter] (completed by ReplyHandler). An unreachable engine throws
 * ServiceCallException.
 */
class MessageSender(
    val id: Int,
    val waiter: CompletableDeferred<TranscriptReply>,
    val text: String,
) : suspend (CoroutineScope) -> TranscriptReply {
    /** Java-shaped call: the completion is not used. */
    constructor(id: Int, waiter: CompletableDeferred<TranscriptReply>, text: String, completion: Continuation<*>?) : this(id, waiter, text)

    override suspend fun invoke(scope: CoroutineScope): TranscriptReply {
        val msg = Message.obtain(null, 7, id, 0)
        msg.data = Bundle().apply {
            putString("payload", text)
            putString("cleanup", CleanupSettings.getCleanupPath(DictationEngine.appContext) ?: "")
            // an explicit cleanup may use most of the caller's 35 s wait
            putLong("budget_ms", 30_000L)
        }
        msg.replyTo = DictationEngine.messenger
        try {
            DictationEngine.source.await().send(msg)
        } catch (e: RemoteException) {
            throw ServiceCallException("send_failed")
        }
        return waiter.await()
    }
}
