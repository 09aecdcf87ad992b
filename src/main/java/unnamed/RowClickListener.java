package unnamed;

import android.view.View;

import kz.ralvanix.diktant.ui.ExceptionsActivity;

/** A tap on an exceptions row: puts the app in or out of volumeKeyExceptions, then updates its box. */
public final class RowClickListener implements View.OnClickListener {
    public final byte kind;
    public ExceptionViewHolder holder;
    public ExceptionsActivity activity;
    public ItemEntry item;

    public RowClickListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ExceptionsStateUpdater toggle = new ExceptionsStateUpdater((byte) 0);
        toggle.word = item.word;
        activity.store.update(toggle);
        holder.checkBox.setChecked(activity.store.currentSettings().volumeKeyExceptions.contains(item.word));
    }
}
