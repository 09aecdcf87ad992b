/*
 * Walks the pending model download ids and restarts at most one download, on the main thread, for
 * a model that is the default or the one settings currently resolve to and whose files are not
 * complete; the completeness check runs on the IO dispatcher.
 */
package unnamed

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Resumes the first pending default or selected model that is not installed yet;
// every other pending id is dropped from the queue.
suspend fun Context.preloadModels(settings: PrefsStore, preferred: String) {
    for (id in settings.currentSettings().modelDownloadWanted) {
        // The preferred id is skipped before the removal step, so it stays queued.
        if (id == preferred) continue
        // Ids missing from the catalog still match when equal to the default model's id; otherwise
        // model is null and the id is dropped.
        val model = ModelCatalog.findById(id) ?: ModelCatalog.DEFAULT_MODEL.takeIf { it.id == id }
        val wanted = model == ModelCatalog.DEFAULT_MODEL ||
            model?.id == ModelCatalog.resolveModel(settings.currentSettings()).id
        val installed = if (model != null) {
            withContext(Dispatchers.IO) { RecordingController.isComplete(this@preloadModels, model) }
        } else {
            false
        }
        if (model != null && wanted && !installed) {
            Log.i("Diktant", "model download resumed id=$id")
            withContext(Dispatchers.Main) { RecordingController.startSession(this@preloadModels, model) }
            return
        }
        // Reached for unknown ids, unwanted models and models already complete; only this id
        // leaves the set, and the loop keeps iterating the set read before it started.
        settings.update { Settings2.copyWith(it, null, 0, 0, null, false, false, null, null, null, it.modelDownloadWanted - id, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -2049, 31) }
    }
}
