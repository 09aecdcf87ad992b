/*
 * Handles a click in a history dialog for one AudioItem, with the action picked by the kind byte
 * fixed at construction. Kind 0 passes the item to activity.playAudio; any other kind checks
 * network access and, if allowed, shows a short toast and launches a HistoryTask in the scope
 * returned by CommonUtils.getLifecycleScope for the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.ui.HistoryActivity;

/**
 * Kind 0 confirms the item; any other kind starts its transcription. activity and item must be set before
 * a click.
 */
public final class HistoryDialogListener implements DialogInterface.OnClickListener {
    public HistoryActivity activity;
    public AudioItem item;
    public final byte kind;

    public HistoryDialogListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                {
                    HistoryActivity activity = this.activity;
                    AudioItem item = this.item;
                    activity.playAudio(item);
                    return;
                }
            default:
                {
                    HistoryActivity activity = this.activity;
                    AudioItem item = this.item;
                    // The long error toast appears only when both checks fail; either canDownload
                    // or isWifiAllowed being true is enough to start the task.
                    if (!NetworkState.canDownload(activity) && !NetworkState.isWifiAllowed(activity)) {
                        Toast.makeText(activity, R.string.history_download_no_network, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, R.string.history_download_started, Toast.LENGTH_SHORT).show();
                        RuntimeUtils.launch(CommonUtils.getLifecycleScope(activity), null, null, new HistoryTask(activity, item, null, (byte) 2), 3);
                    }
                    return;
                }
        }
    }
}
