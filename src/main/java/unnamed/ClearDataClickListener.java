package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import kotlinx.coroutines.flow.MutableStateFlow;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.ui.SettingsActivity;

/**
 * Confirm handler for clearing data. It clears every preference, reloads the live settings and
 * the page, and shows a toast; dialog and which are ignored.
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
        // The live settings take what the cleared file now gives, and the page is drawn again.
        PrefsStore live = PrefsStore.profileInstallerManager.getInstaller(activity);
        ((MutableStateFlow) live.secondary).setValue(new PrefsStore(activity, (byte) 1).currentSettings());
        activity.recreate();
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, R.string.settings_reset_done, Toast.LENGTH_SHORT).show();
    }
}
