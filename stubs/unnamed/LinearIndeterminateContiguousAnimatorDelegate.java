package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

/** Stand-in for Material's linear contiguous indeterminate animator delegate: only the fields MultiTypeProperty uses. */
public class LinearIndeterminateContiguousAnimatorDelegate {
    public Object drawable;
    public ArrayList<ActiveIndicator> activeIndicators;
    public Interpolator interpolator;
    public CircularIndeterminateAnimatorDelegate.Spec baseSpec;
    public int newIndicatorColorIndex;
    public boolean dirtyColors;
    public float animationFraction;
}
