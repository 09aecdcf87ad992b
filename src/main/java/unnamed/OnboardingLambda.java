/*
 * Packs two callbacks into one Function1, chosen by kind: kind 0 fills a LinearLayout with the
 * microphone-permission screen of OnboardingActivity, and any other kind maps a Settings2 to an
 * updated copy. The activity field must be set before invoke, since both branches read it.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.ui.OnboardingActivity;

public final class OnboardingLambda implements Function1 {
    /**
     * Only 0 selects the layout branch, so every non-zero value, not just 1, takes the settings
     * branch.
     */
    public final byte kind;

    public OnboardingActivity activity;

    public OnboardingLambda(byte k) {
        kind = k;
    }

    @Override
    public final Object invoke(Object obj) {
        byte k = kind;
        OnboardingActivity act = activity;
        switch (k) {
            case 0:
                LinearLayout layout = (LinearLayout) obj;
                List list = OnboardingActivity.languageOptions;
                // A null layout fails here with NullPointerException before any view is built.
                layout.getClass();
                // The title gets 16dp of top padding and is added before the card, so it appears
                // above the options.
                TextView title = act.createTitleView(R.string.onboarding_mic_dialog_title);
                title.setPadding(0, CommonUtils.dpToPx(act, 16), 0, 0);
                layout.addView(title);
                LinearLayout card = act.createCardLayout();
                // The question text sits inside the card, centered, at 16sp in the theme's primary
                // text color, with 4dp above and 12dp below.
                TextView subtitle = new TextView(card.getContext());
                subtitle.setText(R.string.onboarding_mic_dialog_question);
                subtitle.setTextSize(16.0f);
                subtitle.setGravity(Gravity.CENTER);
                subtitle.setTextColor(CommonUtils.getThemeColor(act, android.R.attr.textColorPrimary));
                subtitle.setPadding(0, CommonUtils.dpToPx(act, 4), 0, CommonUtils.dpToPx(act, 12));
                card.addView(subtitle);
                String subtitleText = act.getString(R.string.onboarding_mic_option_while_using);
                subtitleText.getClass();
                // Three option rows follow in fixed order; only this first one passes true as the
                // third argument, and only the second gets a description line.
                View row = act.createOptionRow(subtitleText, null, true);
                card.addView(row);
                String languageText = act.getString(R.string.onboarding_mic_option_once);
                languageText.getClass();
                View row2 = act.createOptionRow(languageText, act.getString(R.string.onboarding_mic_option_once_desc), false);
                card.addView(row2);
                String titleText = act.getString(R.string.onboarding_mic_option_deny);
                titleText.getClass();
                View row3 = act.createOptionRow(titleText, null, false);
                card.addView(row3);
                layout.addView(card);
                // The refusal message, in the theme's error color, shows only after a refusal; the
                // blocked hint is added below it only when the mic is also blocked.
                if (act.micRefused) {
                    String micStatusText = act.getString(R.string.onboarding_mic_refused);
                    micStatusText.getClass();
                    TextView micStatusView = act.createBodyView(micStatusText);
                    micStatusView.setTextColor(CommonUtils.getThemeColor(act, R.attr.colorError));
                    micStatusView.setTextSize(15.0f);
                    layout.addView(micStatusView);
                    if (act.micBlocked) {
                        String settingsHint = act.getString(R.string.onboarding_mic_blocked_hint);
                        settingsHint.getClass();
                        View hintView = act.createBodyView(settingsHint);
                        layout.addView(hintView);
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                Settings2 settings = (Settings2) obj;
                List list2 = OnboardingActivity.languageOptions;
                settings.getClass();
                // Passes the activity's dictation value into copyWith along with the incoming
                // settings; every other argument is a null, false or zero literal apart from the
                // two trailing ints, so which fields change is decided by copyWith.
                return Settings2.copyWith(settings, null, 0, 0, null, false, false, null, act.dictation, null, null, false, false, false, false,
                        false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false,
                        0, 0, -257, 31);
        }
    }
}
