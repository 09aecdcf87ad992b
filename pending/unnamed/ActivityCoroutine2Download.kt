package unnamed

import android.util.Log

// Moved out of ActivityCoroutine2.kt (see README, "Still under pending/"): nothing calls this private function, and
// it needs a second model registry and a subscription check that the app has nowhere else.
// Downloads the model, removes its files unless the failure code is listed in failedModels, and publishes the result.
private suspend fun downloadModel(
    prefs: PrefsStore,
    settings: PrefsStore,
    model: ModelFile,
) {
    val downloadResult = ModelRegistry.executeSafely { subs ->
        ensureSubscription(prefs, settings, model)
    }
    val isFailed = downloadResult is FailedResult
    // Only failures whose reason starts with "threw=" are logged; other failures pass without a
    // log line.
    if (isFailed && downloadResult.reason?.startsWith("threw=") == true) {
        Log.w("Diktant", "model download failed id=${model.id} ${downloadResult.reason}")
    }
    if (!isFailed || downloadResult.sha256 !in ModelRegistry.failedModels) {
        // runCatching keeps a failed delete from stopping the result being published below.
        runCatching {
            ModelRegistry.deleteModel(prefs, model.id)
        }
    }
    val event = when (downloadResult) {
        is SuccessResult -> SuccessMarker
        is FailedResult -> SuccessData(downloadResult.sha256)
    }
    // Set only after the delete attempt has finished, so collectors see the result after cleanup.
    ModelRegistry.resultFlow.value = event
}
