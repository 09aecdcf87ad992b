package unnamed;

import android.view.View;

/** Stand-in for RecyclerView's OrientationHelper (the tree's OrientationHelper is another copy of it): only the members the tree's copies call. */
public abstract class LayoutOrientationHelper {
    /** The total space at the last layout, or Integer.MIN_VALUE before one. */
    public int lastTotalSpace = Integer.MIN_VALUE;

    /** The end of the laid-out area after padding. */
    public abstract int getEndAfterPadding();

    /** The start of the laid-out area after padding. */
    public abstract int getStartAfterPadding();

    /** The total space to lay out in. */
    public abstract int getTotalSpace();

    /** The end edge of a view, decorations included. */
    public abstract int getDecoratedEnd(View view);

    /** The size of a view along the orientation, decorations included. */
    public abstract int getDecoratedMeasurement(View view);

    /** The start edge of a view, decorations included. */
    public abstract int getDecoratedStart(View view);
}
