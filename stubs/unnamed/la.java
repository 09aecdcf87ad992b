package unnamed;

import android.graphics.Outline;

/** Stand-in for the minified outline source (la) that ShapeOutlineProvider asks. */
public abstract class la {
    public abstract void getOutline(Outline outline);
}
