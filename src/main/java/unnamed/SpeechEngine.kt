package unnamed

/**
 * What the dictation controller (FragmentManager) needs from the rest of the app for one take:
 * the microphone's audio, the recognizer, the recordings folder, history and the state report.
 */
interface SpeechEngine {
    /** Stops the microphone and hands back the take's PCM. */
    fun stopRecording(): PcmAudio

    /** Whether the engine's speed is due to be measured (none yet, or the last is a day old). */
    fun isMeasureDue(): Boolean

    suspend fun transcribe(audio: PcmAudio, withCleanup: Boolean): Output

    /** [transcribe] with the engine's timings measured, for the speed on Settings > About. */
    suspend fun transcribeMeasured(audio: PcmAudio): Output

    /** Frees the take's audio once it is no longer needed. */
    fun release(audio: PcmAudio)

    /** Saves the take (and its text) to the recordings folder; null when saving failed. */
    fun saveToFolder(audio: PcmAudio, text: String?, folderTarget: Boolean): String?

    fun saveHistory(entry: HistoryEntry, savedPath: String?, audio: PcmAudio)

    /** Sends the take's final state with its diagnostics report, if any. */
    fun reportState(state: DictationState, savedToFolder: Boolean, report: PendingReport?)

    /** The recognizer's answer for one take. */
    class Output(
        @JvmField val text: String?,
        @JvmField val noSpeech: Boolean,
        @JvmField val fallbackText: String?,
        @JvmField val modelId: String?,
        @JvmField val language: String?,
        @JvmField val diagnostics: Map<String, Any?>?,
        /** The recognizer's whole answer, which the text pipeline turns into the take's text. */
        @JvmField val result: TranscriptResult,
        @JvmField val pipeline: ProgressReporter,
    ) {
        /** The take's text: the pipeline's result. */
        fun toTranscription(): TextResult = pipeline.processRequest(result).also { it.model = modelId }

        fun toFallbackTranscription(): TextResult =
            pipeline.processRequest(TranscriptResult(fallbackText ?: "", extras = diagnostics))
    }
}

/** The diagnostics of a take with speech, kept until the next state report sends them. */
class PendingReport(
    @JvmField val controller: FragmentManager,
    @JvmField val durationMs: Long,
    @JvmField val diagnostics: Map<String, Any?>,
    @JvmField val modelId: String?,
    @JvmField val language: String?,
)

/** The engine process died while decoding a take. */
class EngineDiedException(message: String? = null) : Exception(message)

/** The model files failed to load. */
class ModelCorruptException(message: String? = null) : Exception(message)
