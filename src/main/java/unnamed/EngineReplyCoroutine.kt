/*
 * Runs one voice-activity check for a client request and answers the client's Messenger with the
 * outcome. It gets the engine for the mode from the service, wraps the audio in an AudioChunk, and
 * recognizes it on the engine's own dispatcher. The result becomes a reply message that carries
 * the request id.
 */
package unnamed

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kz.ralvanix.diktant.transcribe.EngineService

class EngineReplyCoroutine(
    val service: EngineService,
    val audioBytes: ByteArray,
    val audioLength: Int,
    val replyTo: Messenger,
    val requestId: Int,
    val mode: String,
) : suspend (CoroutineScope) -> Any? {
    /** Java passes the same values and a completion, which is not used. */
    constructor(service: EngineService, audioBytes: ByteArray, audioLength: Int, replyTo: Messenger, requestId: Int, mode: String, completion: Continuation<*>?) :
        this(service, audioBytes, audioLength, replyTo, requestId, mode)

    /** Run as a launch block: the body is invokeSuspend. */
    override suspend fun invoke(scope: CoroutineScope): Any? = invokeSuspend()

    suspend fun invokeSuspend() {
        val result = try {
            val vad = service.withEngine(mode, false) { it }
            val chunk = AudioChunk(audioBytes, audioLength, 0)
            withContext(vad.dispatcher) { vad.recognize(chunk) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any failure other than cancellation becomes null, so the client receives the error
            // reply below instead of no reply at all.
            null
        }
        if (result == null) {
            service.sendReply(replyTo, requestId, 4, "no_vad")
            return
        }
        // arg1 echoes requestId so the client can match the reply to its request, and arg2 is 1
        // for speech and 0 otherwise.
        val reply = Message.obtain(null, 10, requestId, if (result.speech) 1 else 0)
        reply.data = Bundle().apply { putLong("silence_ms", result.trailingSilenceMs) }
        // If the client has gone away, only a warning is logged and the coroutine still finishes
        // normally.
        try { replyTo.send(reply) } catch (e: RemoteException) { Log.w("Diktant", "engine reply lost id=$requestId") }
    }
}
