/*
 * Builds a coroutine block that verifies a model's files on the IO dispatcher and derives the
 * bytes already on disk as full size minus remaining download size. Back on the caller's context,
 * it rewrites the model subtitle only when the model's id differs from
 * RecordingController.currentSessionId(). The status subtitle is marked ready only when
 * checkUpdate and isOffline are true and the state is not FailedState.
 */
package unnamed

import android.text.format.Formatter
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.ralvanix.diktant.R
import kz.ralvanix.diktant.ui.MainActivity

/** Reads the state of [model] on disk off the main thread, then describes it in the model
 *  subtitle (unless it is the current model) and shows in the status subtitle whether
 *  everything is ready. */
fun MainActivity.updateModelStatus(
    model: FileItem2,
    checkUpdate: Boolean,
    isOffline: Boolean,
): suspend CoroutineScope.() -> kotlin.Unit = {
    val (state, bytesOnDisk) = withContext(Dispatchers.IO) { modelStore.verifyModelFiles(model) to model.sizeBytes() - modelStore.getDownloadSize(model) }
    val currentId = RecordingController.currentSessionId()
    val name = model.name
    if (currentId != model.id) {
        val subtitle = historySubtitle
        val text = when (state) {
            // Both a verified state and UncheckedItems are reported as ready, with the full model
            // size.
            VerifiedState.INSTANCE, is UncheckedItems -> getString(
                R.string.main_model_ready,
                name,
                Formatter.formatFileSize(this@updateModelStatus, model.sizeBytes()),
            )
            else -> {
                // Any state other than those two is cast to FailedState, so another type would
                // throw ClassCastException here.
                val missing = (state as FailedState).missing
                Log.i(
                    "Diktant",
                    "model incomplete id=${model.id} missing=${missing.size} truncated=${state.mismatched.size} dir=${modelStore.getModelFile(model)}",
                )
                // For example, 3 of 3 files missing means not downloaded; 1 of 3 missing shows
                // partial, with a 100 MB model and 40 MB left reported as 60 MB.
                if (missing.size == model.files.size) {
                    getString(
                        R.string.main_model_not_downloaded,
                        name,
                        Formatter.formatFileSize(this@updateModelStatus, model.sizeBytes()),
                        getString(model.descriptionRes),
                    )
                } else {
                    getString(R.string.main_model_partial, Formatter.formatFileSize(this@updateModelStatus, bytesOnDisk))
                }
            }
        }
        subtitle.text = text
    }
    val ready = checkUpdate && isOffline && state !is FailedState
    introSubtitle.text = getString(if (ready) R.string.main_status_ready else R.string.main_status_not_ready)
    introSubtitle.setTextColor(
        if (ready) {
            // The primary theme color marks ready and the secondary text color marks not ready.
            CommonUtils.getThemeColor(this@updateModelStatus, R.attr.colorPrimary)
        } else {
            CommonUtils.getThemeColor(this@updateModelStatus, android.R.attr.textColorSecondary)
        }
    )
}
