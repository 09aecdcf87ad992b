/*
 * Activity extensions that advance onboarding past the disclosure step, and that show the app
 * notice once a background task has finished.
 */
package unnamed

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.ralvanix.diktant.R
import kz.ralvanix.diktant.ui.OnboardingActivity
import kz.ralvanix.diktant.ui.SettingsActivity

internal suspend fun OnboardingActivity.checkDisclosure(explicit: Boolean) {
    val facts = buildPermissionState()
    // The step is checked after the facts are gathered, so nothing moves if the user has left
    // DISCLOSURE meanwhile.
    if (currentStep != OnboardingStep.DISCLOSURE) return
    goToStep(
        if (explicit) OnboardingRules.nextMatching(OnboardingStep.DISCLOSURE, facts)
        else OnboardingRules.nextMatching(OnboardingStep.ENABLE, facts),
    )
}

internal suspend fun SettingsActivity.showAppNotice(explicit: Boolean) {
    withContext(Dispatchers.IO) { BackgroundTaskCoroutine(this@showAppNotice, explicit, 6).invoke(null) }
    // Shown only after the IO block returns.
    Toast.makeText(this, R.string.app_notice, Toast.LENGTH_SHORT).show()
}
