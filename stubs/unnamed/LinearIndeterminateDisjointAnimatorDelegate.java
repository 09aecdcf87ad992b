package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

/** Stand-in for Material's linear disjoint indeterminate animator delegate: only the fields MultiTypeProperty uses. */
public class LinearIndeterminateDisjointAnimatorDelegate {
    /** Durations and start delays (ms) of the head and tail steps. */
    public static int[] segmentDurations;
    public static int[] segmentDelays;

    public Object drawable;
    public ArrayList<ActiveIndicator> activeIndicators;
    public Interpolator[] interpolatorArray;
    public CircularIndeterminateAnimatorDelegate.Spec baseSpec;
    public int indicatorColorIndex;
    public boolean dirtyColors;
    public float animationFraction;
}
