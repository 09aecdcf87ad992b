package unnamed;

import android.content.Intent;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import kz.ralvanix.diktant.ui.HelpActivity;
import kz.ralvanix.diktant.ui.HistoryActivity;
import kz.ralvanix.diktant.ui.LicensesActivity;
import kz.ralvanix.diktant.ui.MainActivity;
import kz.ralvanix.diktant.ui.ModelActivity;
import kz.ralvanix.diktant.ui.SettingsActivity;

/**
 * The click of one main-screen row, by kind: 0 microphone (asks for the permission), 1
 * accessibility service (opens the system's accessibility settings through the main launcher),
 * 2 speech model, 3 pending recordings (starts processing them unless that already runs),
 * 4 history, 5 help, 6 about and licences, 7 settings.
 */
public final class RowClickHandler implements ClickAction {
    public final byte kind;
    public MainActivity activity;

    public RowClickHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object getValue() {
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                // The refusal or grant comes back through MainActivity.onRequestPermissionsResult.
                activity.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 0);
                break;
            case 1:
                activity.resultLauncher.launch(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                break;
            case 2:
                activity.startActivity(new Intent(activity, ModelActivity.class));
                break;
            case 3: {
                Job running = BacklogRegistry.pendingJob;
                if (running == null || !running.isActive()) {
                    BacklogRegistry.pendingJob = CompatUtils.launchCoroutine(GlobalScope.INSTANCE, Dispatchers.getIO(), null,
                            new BackgroundTaskCoroutine(activity.getApplicationContext(), (byte) 0), 2);
                }
                break;
            }
            case 4:
                activity.startActivity(new Intent(activity, HistoryActivity.class));
                break;
            case 5:
                activity.startActivity(new Intent(activity, HelpActivity.class));
                break;
            case 6:
                activity.startActivity(new Intent(activity, LicensesActivity.class));
                break;
            default:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
