package unnamed;

import android.content.DialogInterface;

import kz.ralvanix.diktant.ui.HistoryActivity;

/** Drops a closed detail dialog's re-render handler from the history screen's entryCache. */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public HistoryActivity host;
    public HistoryEntry2 entry;

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.entryCache.remove(entry.id);
    }
}
