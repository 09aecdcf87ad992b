/*
 * Watches an edited text during onboarding and reacts once the accessibility service's take count
 * passes the activity's trial baseline. It then records a higher count and restarts the hint job,
 * and the first time only it marks the activity as worked and shows the hint view.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kz.ralvanix.diktant.service.DictationAccessibilityService;
import kz.ralvanix.diktant.ui.OnboardingActivity;

public final class DictationTextWatcher implements TextWatcher {
    public OnboardingActivity activity;
    public TextView hintView;
    public LinearLayout container;
    public Counter progressState;
    public JobHolder statsState;

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override public final void afterTextChanged(Editable s) {
        int count = DictationAccessibilityService.takeCount;
        // Null or blank text, or a count not above the baseline, changes nothing.
        if (s == null || StringUtils.isBlank(s) || count <= activity.takesAtTrial) return;
        // progressState keeps the highest count seen, so the hint job restarts only when the count
        // rises, not on every edit.
        if (count > progressState.value) {
            progressState.value = count;
            OnboardingActivity.restartHintJob(statsState, activity, container, true);
        }
        if (!activity.worked) {
            activity.worked = true;
            Log.i("Diktant", "onboarding try inserted=true");
            hintView.setVisibility(View.VISIBLE);
        }
    }
}
