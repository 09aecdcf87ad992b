package unnamed;

import android.view.View;

/**
 * What the view bounds check (PrefsStore kind 14) asks of a layout: its orientation, its children,
 * and the start and end edges of the parent and of a child along that orientation.
 */
public interface BoundsCallback {
    int getOrientation();

    Children getLayoutManager();

    int parentStart();

    int parentEnd();

    int childStart(View child);

    int childEnd(View child);

    /** The laid-out children, by index. */
    interface Children {
        View childAt(int index);
    }
}
