package unnamed;

import android.view.View;
import java.util.ArrayList;

/** Stand-in for AndroidX's RecyclerView.Recycler: only the members the tree's copies call. */
public abstract class Recycler {
    public final ArrayList cachedViews = new ArrayList();

    public abstract ViewHolderRecord tryGetViewHolderForPositionByDeadline(int position, long deadlineNs);

    public abstract void recycleView(View view);

    public abstract void recycleViewHolder(ViewHolderRecord holder, boolean dispatchRecycled);

    public abstract void updateViewCacheSize();
}
