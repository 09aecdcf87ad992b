package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Stand-in for AppCompat's DropDownListView: only the members the tree's copies call. */
public class DropDownList extends ListView {
    public final boolean hijackFocus;
    public boolean listSelectionHidden;

    public DropDownList(Context context, boolean hijackFocus) {
        super(context);
        this.hijackFocus = hijackFocus;
    }

    public void setListSelectionHidden(boolean hidden) {
        this.listSelectionHidden = hidden;
    }

    /** The height of the adapter's rows at widthSpec, dividers included, at most maxHeight. */
    public int measureHeight(int widthSpec, int maxHeight) {
        ListAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int height = 0;
        for (int i = 0; i < count; i++) {
            View row = adapter.getView(i, null, this);
            row.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight() + (i > 0 ? getDividerHeight() : 0);
            if (height >= maxHeight) {
                return maxHeight;
            }
        }
        return height;
    }
}
