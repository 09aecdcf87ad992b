package unnamed;

import android.view.View;
import java.lang.ref.WeakReference;

/** A list row: its item view and its adapter position (-1 when unknown). */
public class ViewHolderRecord {
    public final View itemView;
    public int position = -1;
    /** State flags as in ItemHolder; 4: invalid (its data no longer matches its position). */
    public int flags;
    /** Set while the row waits in a recycler's scrap. */
    public boolean inScrap;
    /** The list nested in this row, if any. */
    public WeakReference holderRef;

    public ViewHolderRecord(View itemView) {
        this.itemView = itemView;
    }

    public final boolean isInvalid() {
        return (flags & 4) != 0;
    }

    public final boolean isScrap() {
        return inScrap;
    }
}
