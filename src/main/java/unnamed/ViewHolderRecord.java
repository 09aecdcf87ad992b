package unnamed;

import android.view.View;

/** A list row: its item view and its adapter position (-1 when unknown). */
public class ViewHolderRecord {
    public final View itemView;
    public int position = -1;

    public ViewHolderRecord(View itemView) {
        this.itemView = itemView;
    }
}
