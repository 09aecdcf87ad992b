package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The list adapter of the words and exceptions screens (RecyclerView.Adapter's part they use):
 * the subclass makes and binds the rows, and every row is shown in a vertical LinearLayout.
 */
public abstract class WordsAdapterBase {
    public LinearLayout host;

    public abstract int getItemCount();

    public abstract void onBindViewHolder(ViewHolderRecord holder, int position);

    public abstract ViewHolderRecord onCreateViewHolder(ViewGroup parent);

    /** Shows the rows in host from now on. */
    public final void attach(LinearLayout host) {
        this.host = host;
        notifyDataSetChanged();
    }

    /** Rebuilds every row from the current items. */
    public final void notifyDataSetChanged() {
        if (host == null) {
            return;
        }
        host.removeAllViews();
        for (int i = 0; i < getItemCount(); i++) {
            ViewHolderRecord holder = onCreateViewHolder(host);
            holder.position = i;
            onBindViewHolder(holder, i);
            host.addView(holder.itemView);
        }
    }
}
