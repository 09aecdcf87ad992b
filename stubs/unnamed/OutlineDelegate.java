package unnamed;

import android.graphics.Outline;

/** Stand-in for the outline source that ShapeOutlineProvider asks. */
public abstract class OutlineDelegate {
    public abstract void getOutline(Outline outline);
}
