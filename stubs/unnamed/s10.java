package unnamed;

import android.view.View;

/** Stand-in for RecyclerView's OrientationHelper (minified s10): only the members the tree's copies call. */
public abstract class s10 {
    /** The total space at the last layout, or Integer.MIN_VALUE before one. */
    public int b = Integer.MIN_VALUE;

    /** The end of the laid-out area after padding. */
    public abstract int g();

    /** The start of the laid-out area after padding. */
    public abstract int j();

    /** The total space to lay out in. */
    public abstract int k();

    /** The end edge of a view, decorations included. */
    public abstract int b(View view);

    /** The size of a view along the orientation, decorations included. */
    public abstract int c(View view);

    /** The start edge of a view, decorations included. */
    public abstract int e(View view);
}
