package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The block RemoteCallTask (label 3) runs on its scope's lane: [owner] transcribes [pcm] under [requestId]. */
class TranscriptSourceJob(
    val pcm: PcmAudio,
    val owner: TranscriptScope,
    val requestId: Int,
    completion: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = owner.transcribe(pcm, requestId)
}
