package unnamed;

import java.util.List;

import kz.ralvanix.diktant.ui.OnboardingActivity;

/**
 * One dictation-language row of the onboarding language card. All rows share the rows list of
 * (language, check mark) pairs, so a tap on one row moves the check to it.
 */
public final class RowState {
    public OnboardingActivity activity;
    public DictationLanguage language;
    public List rows;

    /** The tapped row's language becomes the picked dictation language. */
    public void update() {
        activity.dictation = language;
        activity.setDictationPicked(true);
        for (Object item : rows) {
            ImmutablePair row = (ImmutablePair) item;
            ((CheckableRow) row.second).setChecked(row.first == language);
        }
    }
}
