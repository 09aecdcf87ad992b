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
suspend fun exportHistory(
    entries: List<ExportRecord>,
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
suspend fun applyLanguage(
    activity: OnboardingActivity,
    nextStep: OnboardingStep?,
) {
    // A ready state overrides any requested step.
    if (activity.isStateReady()) {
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
        } else if (OnboardingRules.matchesFlag(savedStep, p)) {
            savedStep = OnboardingRules.nextMatching(savedStep, p)
        }
        // No remaining step ends onboarding without going home.
        if (savedStep == null) {
            activity.finishOnboarding(false)
        } else {
            activity.applyStep(savedStep)
        }
    }
}
