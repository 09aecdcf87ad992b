/*
 * Click handler for the accessibility disclosure screen: action 0 records acceptance on the
 * activity and in its settings store, then finishes with RESULT_OK (-1), and any other action has
 * the activity reject the disclosure.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import kz.ralvanix.diktant.ui.AccessibilityDisclosureActivity;

public final class DisclosureClickListener implements View.OnClickListener {
    public final byte action;
    public AccessibilityDisclosureActivity activity;

    public DisclosureClickListener(byte action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        AccessibilityDisclosureActivity activity = this.activity;
        byte currentAction = this.action;

        if (currentAction == 0) {
            int defaultCode = AccessibilityDisclosureActivity.DEFAULT_CODE;
            activity.accepted = true;
            PrefsStore settingsStore = activity.settingsStore;
            // A missing settings store goes to Checks.fail rather than being skipped; the throw
            // ends the path if that call returns.
            if (settingsStore == null) {
                Checks.fail("settings");
                throw null;
            }

            settingsStore.update(new SettingsUpdate((byte) 1));
            Log.i("Diktant", "disclosure accepted=true");
            activity.setResult(-1);
            activity.finish();
            return;
        }

        int defaultCode = AccessibilityDisclosureActivity.DEFAULT_CODE;
        activity.rejectDisclosure();
    }
}
