package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.os.RemoteException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/** Sends [clip] together with the configured model to the engine (message 9) and waits for the
 *  reply on [timeout]. Yields null if the engine can't be reached. */
fun queryModel(
    modelId: Int,
    timeout: CompletableDeferred<*>,
    clip: PcmClip,
    appContext: Context,
): suspend CoroutineScope.() -> Any? = query@{
    // The model id travels in arg1; arg2 is unused.
    val msg = Message.obtain(null, 9, modelId, 0).apply {
        data = Bundle().apply {
            putByteArray("pcm", clip.data)
            putInt("rate", clip.sampleRate)
            putString("model", PreferenceReader.read(appContext).id)
        }
        replyTo = DictationEngine.messenger
    }
    // The reply is awaited only after a successful send; an unreachable engine yields null instead
    // of an exception.
    try {
        DictationEngine.source.await().send(msg)
    } catch (e: RemoteException) {
        return@query null
    }
    timeout.await()
}

/** [queryModel] as the block RemoteCallTask runs (label 1); the completion is not used. */
class ModelQuery(val modelId: Int, val timeout: CompletableDeferred<*>, val clip: PcmClip, val appContext: Context,
                 completion: kotlin.coroutines.Continuation<*>?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = queryModel(modelId, timeout, clip, appContext).invoke(scope)
}
