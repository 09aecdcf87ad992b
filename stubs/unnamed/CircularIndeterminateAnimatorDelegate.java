package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

/** Stand-in for Material's circular indeterminate animator delegate: only the fields MultiTypeProperty uses. */
public class CircularIndeterminateAnimatorDelegate {
    /** Start delays (ms) of the tail, head and colour steps. */
    public static int[] tailDelays;
    public static int[] headDelays;
    public static int[] colorDelays;

    public Object drawable;
    public ArrayList<ActiveIndicator> activeIndicators;
    public Interpolator interpolator;
    public Spec baseSpec;
    public int indicatorColorIndexOffset;
    public float animationFraction;
    public float completeEndFraction;

    /** Stand-in for Material's indicator spec: its colours. */
    public static class Spec {
        public int[] indicatorColors;
    }
}
