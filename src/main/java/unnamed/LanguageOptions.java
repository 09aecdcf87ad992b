package unnamed;

import java.util.List;

import kz.ralvanix.diktant.ui.OnboardingActivity;

/** The dictation languages offered in settings: onboarding's DICTATION_OPTIONS, one entry for every DictationLanguage. */
public final class LanguageOptions {
    public static final List ALL = OnboardingActivity.DICTATION_OPTIONS;

    private LanguageOptions() {
    }
}
