package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

/** Stand-in for Material's linear disjoint indeterminate animator delegate: only the fields MultiTypeProperty uses. */
public class wt {
    /** Durations and start delays (ms) of the head and tail steps. */
    public static int[] k;
    public static int[] l;

    public Object a;
    public ArrayList<ActiveIndicator> b;
    public Interpolator[] e;
    public CircularIndeterminateAnimatorDelegate.Spec f;
    public int g;
    public boolean h;
    public float i;
}
