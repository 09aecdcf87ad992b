package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import kz.ralvanix.diktant.ui.SettingsActivity;

/**
 * Confirm handler for clearing data. It clears every preference and shows a toast; dialog and
 * which are ignored.
 */
public final class ClearDataClickListener implements DialogInterface.OnClickListener {
    public SettingsActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsActivity activity = this.activity;
        int none = SettingsActivity.NONE;
        // Wipe all stored preferences.
        PreferenceStore store = new PreferenceStore(activity);
        synchronized (store) {
            store.preferences.edit().clear().apply();
        }
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, 2131755510, 0).show();
    }
}
