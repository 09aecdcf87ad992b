/*
 * Defines recognition of PCM audio into a TranscriptResult; the local-engine base wraps its
 * subclass's raw text and ignores restoreBreaks.
 */
package unnamed

interface TranscriptSource {
    suspend fun recognize(pcm: PcmAudioChunk, restoreBreaks: Boolean): TranscriptResult
}

abstract class LocalEngineTranscriptSource : TranscriptSource {
    abstract suspend fun runRecognition(pcm: PcmAudioChunk): String

    override suspend fun recognize(pcm: PcmAudioChunk, restoreBreaks: Boolean): TranscriptResult {
        val transcript = runRecognition(pcm)
        return TranscriptResult(transcript)
    }
}
