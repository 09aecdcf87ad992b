package unnamed

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kz.ralvanix.diktant.ui.MainActivity

/**
 * The main screen's disk work, run on IO: kind 0 re-verifies the selected model so that the
 * cached verdict other screens read is current after a return to the app; kind 1 counts the
 * recordings waiting for the backlog (saved takes without text, silent ones left out).
 */
class RefreshStatusTask(
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val app = activity.applicationContext
        if (kind.toInt() == 1) {
            val silent = app.getSharedPreferences("backlog", Context.MODE_PRIVATE)
                .getStringSet("silent_takes", emptySet()) ?: emptySet()
            return RecordingRepository().also { it.context = app }.getRecordingsExcluding(silent).size
        }
        activity.modelStore.refreshVerified(PreferenceReader.selectedModel(activity))
        return kotlin.Unit
    }
}
