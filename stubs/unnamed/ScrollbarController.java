package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/** Stand-in for RecyclerView's FastScroller: only the members the tree's copies call. */
public abstract class ScrollbarController {
    public ValueAnimator animator;
    public int animationState;
    public View track;

    public abstract void setState(int state);
}
