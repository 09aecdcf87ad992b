/*
 * Handles a click on a settings row according to its mode byte. Every branch uses the activity
 * field, so it must be assigned before the first click. The confirming branches build an
 * AlertDialog and pass the activity, and for history also a toggle, to a handler on the positive
 * button. The other branches start a screen, open the support mail or start a session.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.ui.DiagnosticsActivity;
import kz.ralvanix.diktant.ui.ExceptionsActivity;
import kz.ralvanix.diktant.ui.LicensesActivity;
import kz.ralvanix.diktant.ui.SettingsActivity;
import kz.ralvanix.diktant.ui.WordsActivity;

/**
 * The action rows of the settings pages, by mode: 0 clear history (asks first, optionally with the
 * recordings), 1 reset settings (asks first), 2 the apps without the volume-key trigger,
 * 3 diagnostics, 4 licences, 5 mail to support, 6 the app-language list, 7 the dictionary,
 * 8 the abbreviations, 9 download the cleanup model.
 */
public final class SettingsRowClickListener implements View.OnClickListener {
    public final byte mode;
    public SettingsActivity activity;

    public SettingsRowClickListener(byte mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Read once into a local; a null field fails in whichever branch runs.
        SettingsActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // The toggle becomes the dialog's custom view and is also handed to
                // DialogClickHandler 3 as its target, with the activity as arg.
                ToggleView withRecordings = new ToggleView(activity);
                withRecordings.setText(R.string.settings_history_clear_recordings);
                // Side padding is 24 dp and the top is a third of it; for example, if dpToPx gives
                // 72, the padding is 72 at the sides and 24 on top.
                int pad = CommonUtils.dpToPx(activity, 24);
                withRecordings.setPadding(pad, pad / 3, pad, 0);
                DialogClickHandler confirm = new DialogClickHandler((byte) 3);
                confirm.target = withRecordings;
                confirm.arg = activity;
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.settings_history_clear)
                        .setMessage(R.string.settings_history_clear_confirm)
                        .setView(withRecordings)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(R.string.settings_history_clear_action, confirm)
                        .show();
                return;
            }
            case 1: {
                // ClearDataClickListener runs only from the positive button. The cancel button has
                // a null listener, so it just dismisses the dialog.
                ClearDataClickListener confirm = new ClearDataClickListener();
                confirm.activity = activity;
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.settings_reset_title)
                        .setMessage(R.string.settings_reset_confirm)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(R.string.settings_reset_action, confirm)
                        .show();
                return;
            }
            case 2:
                activity.startActivity(new Intent(activity, ExceptionsActivity.class));
                return;
            case 3:
                activity.startActivity(new Intent(activity, DiagnosticsActivity.class));
                return;
            case 4:
                activity.startActivity(new Intent(activity, LicensesActivity.class));
                return;
            case 5:
                CommonUtils.openSupportMail(activity);
                return;
            case 6: {
                // The app-language list; DialogClickHandler 4 sets the picked tag as the app locale.
                DialogClickHandler pick = new DialogClickHandler((byte) 4);
                pick.target = activity;
                // The tag order must match the item labels below: index 0 is the ru label and
                // index 1 the en label.
                pick.arg = ListFactory.listOf(new String[]{"ru", "en"});
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.settings_app_language)
                        .setItems(new CharSequence[]{activity.getString(R.string.onboarding_app_language_ru), activity.getString(R.string.onboarding_app_language_en)}, pick)
                        .show();
                return;
            }
            case 7:
            case 8:
                // The words screen holds both lists: the dictionary and the abbreviations.
                activity.startActivity(new Intent(activity, WordsActivity.class));
                return;
            default:
                // Every mode not handled above, including values over 9 or below 0, starts a
                // session with CleanupSettings.model.
                RecordingController.startSession(activity, CleanupSettings.model);
        }
    }
}
