package unnamed;

import android.widget.AbsListView;

/** Stand-in for RecyclerView's and ListPopupWindow's scroll listeners: what the tree's copies use, no reaction. */
public class ScrollListener implements AbsListView.OnScrollListener {
    public ListPopup owner;

    public void onScrolled(RecyclerView recyclerView) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
