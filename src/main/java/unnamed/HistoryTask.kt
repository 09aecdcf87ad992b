package unnamed

import android.widget.Toast
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.ralvanix.diktant.R
import kz.ralvanix.diktant.ui.HistoryActivity

/**
 * Transcribes a saved recording that has no transcript yet (History's audio rows): its audio is
 * decoded (DictationSuspendTask kind 6), recognized by the engine, run through the text pipeline
 * (kind 7) and saved as the recording's transcript document (AppActionCoroutine kind 4); then the
 * list reloads. A recording that cannot be read shows the play-failed toast.
 */
class HistoryTask(
    private val activity: HistoryActivity,
    private val item: AudioItem,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val repository = RecordingRepository()
        repository.context = activity
        val audio = withContext(Dispatchers.IO) {
            DictationSuspendTask(repository, item, null, 6.toByte()).runSuspend(kotlin.Unit) as PcmAudioChunk?
        }
        if (audio == null) {
            Toast.makeText(activity, R.string.history_play_failed, Toast.LENGTH_SHORT).show()
            return kotlin.Unit
        }
        val heard = DictationEngine.newTask(activity).recognize(audio, true)
        val text = withContext(Dispatchers.IO) {
            DictationSuspendTask(activity, heard, null, 7.toByte()).runSuspend(kotlin.Unit) as String
        }
        if (text.isNotBlank()) {
            withContext(Dispatchers.IO) {
                AppActionCoroutine(activity, item, text, null, 4.toByte()).runSuspend(kotlin.Unit)
            }
        }
        activity.loadEntries()
        return kotlin.Unit
    }
}
