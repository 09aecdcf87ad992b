package unnamed;

import android.view.View;

/** Stand-in for AndroidX ChangeBounds' ViewBounds: the edges of a view and the counts of its top-left and bottom-right updates. */
public class ViewBounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public View view;
    public int topLeftCalls;
    public int bottomRightCalls;
}
