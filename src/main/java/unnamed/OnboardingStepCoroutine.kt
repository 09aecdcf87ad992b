/*
 * Re-reads permission facts after an onboarding step, then advances, finishes or redraws the flow
 * depending on which step asked.
 */
package unnamed

import android.util.Log
import kz.ralvanix.diktant.ui.OnboardingActivity

internal suspend fun OnboardingActivity.runStepCheck(step: OnboardingStep) {
    val facts = buildPermissionState()
    if (currentStep != step) return
    // Skips later steps whose flag already holds; for example, from the step at index 1, if the
    // step at index 2 matches and the one at index 3 does not, the flow goes to index 3, or to
    // null when every later step matches.
    goToStep(OnboardingStep.entries.drop(step.ordinal + 1).firstOrNull { !OnboardingRules.matchesFlag(it, facts) })
}

internal suspend fun OnboardingActivity.runEnableCheck(step: OnboardingStep) {
    val facts = buildPermissionState()
    // With the service on and state ready, onboarding ends at once instead of advancing.
    if (step == OnboardingStep.ENABLE && facts.service && isStateReady()) {
        Log.i("Diktant", "onboarding service on")
        finish()
        return
    }
    // Advances only while this step is still on screen; otherwise a TRY step with the trial off is
    // shown again.
    if ((step == OnboardingStep.ENABLE || step == OnboardingStep.MICROPHONE) &&
        OnboardingRules.matchesFlag(step, facts) && currentStep == step
    ) {
        Log.i("Diktant", "onboarding ${if (step == OnboardingStep.ENABLE) "service on" else "microphone granted=true"}")
        goToStep(OnboardingRules.nextMatching(step, facts))
    } else if (step == OnboardingStep.TRY && !trialEnabled) showStep(OnboardingStep.TRY)
}
