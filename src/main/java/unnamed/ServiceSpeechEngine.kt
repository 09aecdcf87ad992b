package unnamed

import android.content.Context
import android.os.PowerManager
import android.util.Log

/**
 * The SpeechEngine the dictation controller uses in the accessibility service. The service's
 * [recorder] gives the take's PCM; [saver] (AudioTakeSaver) sends it to the engine process and
 * saves takes to the recordings folder; the text pipeline (TextCheckProcessor) turns the engine's
 * words into the take's text; HistoryStore keeps the history and DiagnosticsStore counts outcomes
 * and engine speed.
 */
class ServiceSpeechEngine(
    private val context: Context,
    private val controller: FragmentManager,
    private val recorder: Recorder,
    private val saver: AudioTakeSaver,
    private val settings: PrefsStore,
) : SpeechEngine {
    private val pipeline: ProgressReporter = TextCheckProcessor().also { processor ->
        val initializer = LazyInitializer(0.toByte())
        initializer.context = context
        initializer.settings = settings
        processor.context = context
        processor.textPipeline = LazyFactory.create(initializer)
    }

    private val diagnostics = DiagnosticsStore(context)

    /** RecordingStopCoroutine kind 1 stops the controller's recorder and logs the take's length and peak. */
    override fun stopRecording(): PcmAudio {
        val take = RecordingStopCoroutine(controller, null, 1).runSuspend(Unit) as RecordingResult
        return PcmAudio(take.pcm, 16000, take.peakAmplitude)
    }

    override fun isMeasureDue(): Boolean = diagnostics.isMeasureDue()

    override suspend fun transcribe(audio: PcmAudio, withCleanup: Boolean): SpeechEngine.Output =
        toOutput(engineCall { saver.recognize(audio, withCleanup) })

    override suspend fun transcribeMeasured(audio: PcmAudio): SpeechEngine.Output =
        toOutput(engineCall { saver.loadSuspend(audio) })

    /** A call the engine abandoned (it went away, was unbound or got stuck) counts as the engine's death. */
    private inline fun engineCall(call: () -> Any?): TranscriptResult =
        try {
            call() as TranscriptResult
        } catch (e: AbortException) {
            throw EngineDiedException(e.message)
        }

    /**
     * An engine error code becomes an exception: "model_..." codes blame the model files, others
     * the transcription. A blank text is no speech; the words the engine heard anyway, if it sends
     * them ("offer"), are the take's fallback text.
     */
    private fun toOutput(result: TranscriptResult): SpeechEngine.Output {
        val code = result.errorCode
        if (code != null) {
            if (code.startsWith("model_")) throw ModelCorruptException(code)
            throw IllegalStateException(code)
        }
        val extras = result.extras
        return SpeechEngine.Output(
            result.rawText,
            StringUtils.isBlank(result.rawText),
            extras?.get("offer") as String?,
            result.modelVersion,
            settings.currentSettings().dictationLanguage.name,
            extras,
            result,
            pipeline,
        )
    }

    /** The take's audio lives on only in the recorder's ring; it is emptied. */
    override fun release(audio: PcmAudio) {
        recorder.ring.clear()
    }

    /**
     * A folder take without speech is saved and marked silent, so the backlog does not retry it;
     * any other take is saved as it is, and one without text waits for the next backlog run.
     */
    override fun saveToFolder(audio: PcmAudio, text: String?, folderTarget: Boolean): String? =
        if (folderTarget) saver.saveToBacklog(audio) else saver.saveRecording(audio, text)

    /** Runs in its own coroutine after the take, so a failure is only logged. */
    override fun saveHistory(entry: HistoryEntry, savedPath: String?, audio: PcmAudio) {
        try {
            HistoryStore.get(context).insert(entry, audio)
        } catch (e: Exception) {
            Log.w("Diktant", "history save failed reason=${e.javaClass.simpleName}")
        }
    }

    /**
     * Counts the take's outcome (a take saved to the folder after an engine failure also counts as an
     * engine error) and, with a report, the engine's speed against the take's length. Runs in its
     * own coroutine after the take, so a failure is only logged.
     */
    override fun reportState(state: DictationState, savedToFolder: Boolean, report: PendingReport?) {
        try {
            diagnostics.recordOutcome(state, savedToFolder)
            val transcribeMs = (report?.diagnostics?.get("transcribe_ms") as Number?)?.toLong() ?: return
            if (report.durationMs <= 0L) return
            val stats = ProcessingStats()
            stats.cpuTime = transcribeMs * 1_000_000L
            stats.duration = transcribeMs
            stats.thermalLevel = (context.getSystemService(Context.POWER_SERVICE) as PowerManager).currentThermalStatus.toLong()
            diagnostics.recordSample(report.durationMs * 1_000_000L, stats, report.modelId, null)
        } catch (e: Exception) {
            Log.w("Diktant", "diag report failed reason=${e.javaClass.simpleName}")
        }
    }
}
