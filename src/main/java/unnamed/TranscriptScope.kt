package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * A scope that transcribes takes on a lane of its own ([dispatcher]): a RemoteCallTask for a PCM take
 * (label 3) launched in it runs [transcribe] there, through TranscriptSourceJob. Nothing in the app
 * implements it yet.
 */
interface TranscriptScope : CoroutineScope {
    val dispatcher: CoroutineContext

    suspend fun transcribe(pcm: PcmAudio, requestId: Int): Any?
}
