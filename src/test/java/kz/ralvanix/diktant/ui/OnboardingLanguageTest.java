/*
 * Checks the first onboarding step on a new user: picking Russian and pressing Continue writes
 * DictationLanguage.RU into the settings store and moves the activity to the microphone step. The
 * clicks go through TestSupport.clickText, and the main looper is drained so that posted work
 * finishes before each assertion.
 */
package kz.ralvanix.diktant.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DictationLanguage;
import unnamed.OnboardingStep;
import unnamed.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class OnboardingLanguageTest {

    @Test
    public void languageChoiceIsSaved() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.instance = null; // a new user: empty prefs, a store read from them
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Runs the main-thread tasks posted during setup, so currentStep reflects the step
        // actually shown.
        ShadowLooper.idleMainLooper();
        assertEquals(OnboardingStep.LANGUAGES, activity.currentStep);

        // The English system locale preselects English dictation; pick Russian, then Continue.
        TestSupport.clickText(activity, app.getString(R.string.dictation_option_ru_title));
        TestSupport.clickText(activity, app.getString(R.string.onboarding_continue));
        // Lets the work posted by the Continue click run: the save and the step change.
        ShadowLooper.idleMainLooper();

        // The choice is read back through the store's in-memory settings rather than the raw
        // preferences.
        assertEquals(DictationLanguage.RU,
                PrefsStore.profileInstallerManager.getInstaller(app).currentSettings().dictationLanguage);
        assertEquals(OnboardingStep.MICROPHONE, activity.currentStep);
    }
}
