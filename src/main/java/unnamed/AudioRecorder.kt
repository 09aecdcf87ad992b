package unnamed

import android.util.Log
import kotlinx.coroutines.coroutineScope

/** The dictation controller (FragmentManager) under the name the recording ticker and stopRecording give it. */
typealias AudioRecorder = FragmentManager

/** The ticker's silence auto-stop cursor; null when auto-stop is off. */
typealias RecordingCallback = SyncCursor

/** The ticker's next preview time, in ms of recording. */
typealias ThrottleState = LongHolder

/** The microphone side of the take: the service's Recorder, which the controller holds as pendingActions. */
val AudioRecorder.capture: Recorder
    get() = pendingActions as Recorder

/** A setting of the service the controller inserts for, read through DictationStateProvider [kind]. */
private fun AudioRecorder.serviceValue(kind: Int): Any? {
    val provider = DictationStateProvider(kind.toByte())
    provider.service = (settings as FieldInserter).service
    return provider.getValue()
}

/** The level (dBFS) a take must reach once to count as having sound (DictationStateProvider kind 2). */
fun AudioRecorder.levelThreshold(): Double = serviceValue(2) as Double

/** The longest take in ms, from the max-recording setting (DictationStateProvider kind 1). */
fun AudioRecorder.maxDurationMs(): Long = serviceValue(1) as Long

/** Logs an action the controller takes by itself, e.g. "stop" at the length limit. */
fun AudioRecorder.logEvent(action: String) {
    Log.i("Diktant", "trigger=LIMIT action=$action target=${getCurrentState()}")
}

/** Asks the engine whether the take's last seconds are silence after speech, for the auto-stop (PageSyncTask). */
suspend fun AudioRecorder.preview(pcm: PcmAudio, inFlight: BooleanHolder, takeToken: Int, fired: BooleanHolder, silence: SyncCursor) {
    val controller = this
    coroutineScope { PageSyncTask(controller, pcm, inFlight, takeToken, fired, silence).invoke(this) }
}

/** Ends the take (finishRecording); onStopped runs as soon as the microphone is closed. */
suspend fun AudioRecorder.stop(onStopped: () -> kotlin.Unit) {
    finishRecording(ClickAction { onStopped(); kotlin.Unit })
}

/** The dictation controller under the name the "insert anyway" task gives it. */
typealias TranscriptController = FragmentManager

/** The text of a take as the "insert anyway" task hands it on. */
typealias TranscriptInfo = TextResult

/** Inserts a take's text into the field it was meant for (insertIntoField). */
suspend fun TranscriptController.insertTranscript(audio: PcmAudio, info: TranscriptInfo) = insertIntoField(audio, info)
