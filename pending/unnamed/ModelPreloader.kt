package unnamed

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Resumes the first pending default or selected model that is not installed yet;
// every other pending id is dropped from the queue.
suspend fun Context.preloadModels(settings: AppSettings, preferred: String) {
    for (id in settings.snapshot().modelMirrors) {
        // The preferred id is neither started nor removed from the queue.
        if (id == preferred) continue
        // An id missing from the catalog resolves only when it equals the default model's id.
        val model = ModelCatalog.findById(id) ?: ModelCatalog.defaultModel.takeIf { it.id == id }
        val wanted = model == ModelCatalog.defaultModel ||
            model?.id == ModelCatalog.selected(settings.snapshot()).id
        val installed = if (model != null) {
            withContext(Dispatchers.IO) { ModelFiles.isComplete(this@preloadModels, model) }
        } else {
            false
        }
        if (model != null && wanted && !installed) {
            Log.i("Diktant", "model download resumed id=$id")
            withContext(Dispatchers.Main) { ModelDownloader.start(this@preloadModels, model) }
            // Only one download starts; ids after this one stay queued.
            return
        }
        // Unknown, unwanted or already installed ids leave the queue.
        ModelQueue.remove(settings, id)
    }
}
