package unnamed

import android.net.Uri
import android.util.Log
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.ralvanix.diktant.R
import kz.ralvanix.diktant.ui.HistoryActivity
import kz.ralvanix.diktant.ui.OnboardingActivity

// Writes the entries off the main thread, logs and shows the outcome, and leaves selection mode on success.
private suspend fun exportHistory(
    entries: List<HistoryEntry>,
    format: ExportFormat,
    activity: HistoryActivity,
    uri: Uri,
) {
    val ok = withContext(Dispatchers.IO) { exportEntries(activity, uri, entries, format) }
    Log.i("Diktant", "history export entries=${entries.size} format=${format.tag} ok=$ok")
    val toastText = if (ok) {
        activity.getString(R.string.history_export_ok, entries.size)
    } else {
        activity.getString(R.string.history_export_failed)
    }
    Toast.makeText(activity, toastText, Toast.LENGTH_LONG).show()
    // On failure the selection is left as it was.
    if (ok) activity.setSelectionMode(false)
}

// Picks the onboarding step to open: ENABLE when ready, the given step, or the saved one resolved against the permission state.
private suspend fun applyLanguage(
    activity: OnboardingActivity,
    nextStep: OnboardingStep?,
) {
    // A ready state overrides any requested step.
    if (activity.isStateReady) {
        activity.showStep(OnboardingStep.ENABLE)
        activity.currentStep = OnboardingStep.ENABLE
    } else if (nextStep != null) {
        activity.showStep(nextStep)
        activity.currentStep = nextStep
    } else {
        val persisted = activity.store.currentSettings().onboardingStep
        var savedStep = OnboardingStep.fromKey(persisted)
        val p = activity.buildPermissionState()
        // A missing or unrecognised saved key starts over at LANGUAGES; a saved step already done
        // advances to the next matching one.
        if (savedStep == null) {
            savedStep = OnboardingStep.LANGUAGES
        } else if (ByteTag.isDone(savedStep, p)) {
            savedStep = ByteTag.nextMatching(savedStep, p)
        }
        // No remaining step ends onboarding without going home.
        if (savedStep == null) {
            activity.finishOnboarding(goHome = false)
        } else {
            activity.startAtStep(savedStep)
        }
    }
}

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
