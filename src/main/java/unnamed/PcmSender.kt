package unnamed

import android.os.Bundle
import android.os.Message
import android.os.RemoteException
import android.os.SharedMemory
import java.nio.ByteBuffer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/** Copies [clip] into shared memory, sends it to the engine for transcription (message 1) and
 *  waits for the reply on [timeout]. Throws [AbortException] if the engine can't be reached. */
fun sendPcm(
    armId: Int,
    clip: PcmClip,
    model: String,
    cleanup: String?,
    minSpeechMs: Int,
    measure: Boolean,
    timeout: CompletableDeferred<*>,
): suspend CoroutineScope.() -> Any? = {
    val messenger = DictationEngine.source.await()
    val pcm = clip.data
    // Shared memory can't be created with size 0
    val memory = SharedMemory.create("take", if (pcm.size < 1) 1 else pcm.size)
    try {
        val buffer: ByteBuffer = memory.mapReadWrite()
        // The samples are copied in and the buffer unmapped before the message goes out.
        buffer.put(pcm)
        SharedMemory.unmap(buffer)
        val msg = Message.obtain(null, 1, armId, 0)
        msg.data = Bundle().apply {
            putParcelable("pcm", memory)
            // The real length: an empty clip still gets a 1-byte region, so the receiver must use
            // this value, not the region size.
            putInt("bytes", pcm.size)
            putInt("rate", clip.sampleRate)
            putString("model", model)
            // Optional keys are left out entirely rather than sent as null or false.
            if (cleanup != null) {
                putString("cleanup", cleanup)
            }
            putLong("budget_ms", 1500L)
            putInt("min_speech_ms", minSpeechMs)
            if (measure) {
                putBoolean("measure", true)
            }
        }
        msg.replyTo = DictationEngine.messenger
        messenger.send(msg)
        // The region stays open until the reply: an engine in this process reads this very object.
        timeout.await()
    } catch (e: RemoteException) {
        // An unreachable engine aborts the call, and no reply is awaited.
        throw AbortException()
    } finally {
        memory.close()
    }
}
