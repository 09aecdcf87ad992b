/*
 * Runs one of three coroutine bodies, picked by label. Label 0 feeds BacklogRegistry.state into a
 * StateObserver bound to the activity. Label 1 feeds RecordingController.state into an
 * ActivityStateHandler. Any other label counts pending work on the IO dispatcher, then sets the
 * settings subtitle back on the caller's context, but only while the backlog registry is not
 * running.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.ralvanix.diktant.R
import kz.ralvanix.diktant.ui.MainActivity

class BacklogSubtitleTask(
    private val `$this`: MainActivity,
    private val label: Int,
) : suspend (CoroutineScope) -> Any? {
    /** Java passes (activity, completion, label); the completion is not used. */
    constructor(`$this`: MainActivity, completion: Continuation<*>?, label: Byte) : this(`$this`, label.toInt())

    override suspend fun invoke(scope: CoroutineScope): Any? = when (label) {
        0 -> BacklogRegistry.state.collect(StateObserver(0).apply { activity = `$this` })
        1 -> {
            RecordingController.state.collect(ActivityStateHandler(0).apply { host = `$this` })
            Unit
        }
        else -> {
            val pending = withContext(Dispatchers.IO, RefreshStatusTask(`$this`, null, 1)) as Number
            val n = pending.toInt()
            if (!BacklogRegistry.isRunning()) {
                // Zero pending gives the up-to-date text. Otherwise the count goes into the
                // model-missing text when the selected model fails verification, or into the
                // pending text. For example, n = 3 with an unverified model shows the
                // missing-model string with 3.
                `$this`.settingsSubtitle.text = when {
                    n == 0 -> `$this`.getString(R.string.settings_subtitle_up_to_date)
                    !`$this`.modelStore.isVerified(PreferenceReader.selectedModel(`$this`)) ->
                        `$this`.getString(R.string.settings_subtitle_model_missing, n)
                    else -> `$this`.getString(R.string.settings_subtitle_pending, n)
                }
            }
            Unit
        }
    }
}
