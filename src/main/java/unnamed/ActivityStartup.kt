package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kz.ralvanix.diktant.ui.ModelActivity

/**
 * The model screen's lifecycle work: kind 0 follows the download manager's state and redraws the
 * screen on each one (modelRefresh); kind 1 cancels the running download.
 */
class ActivityStartup(
    private val activity: ModelActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind.toInt() == 0) {
            RecordingController.state.collect { modelRefresh(activity, it) }
        } else {
            RecordingController.cancel()
        }
    }
}
