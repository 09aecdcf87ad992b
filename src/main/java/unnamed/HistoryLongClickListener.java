/*
 * Long-press handler that adds the item's key to the activity's selected keys and switches the
 * history screen into selection mode, returning true to consume the event.
 */
package unnamed;

import android.view.View;

import kz.ralvanix.diktant.ui.HistoryActivity;

public final class HistoryLongClickListener implements View.OnLongClickListener {
    public HistoryItem item;
    public HistoryActivity activity;

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        HistoryActivity historyActivity = this.activity;
        HistoryItem entity = this.item;
        historyActivity.selectedKeys.add(entity.getKey());
        historyActivity.setSelectionMode(true);
        return true;
    }
}
