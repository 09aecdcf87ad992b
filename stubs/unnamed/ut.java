package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

/** Stand-in for Material's linear contiguous indeterminate animator delegate: only the fields MultiTypeProperty uses. */
public class ut {
    public Object a;
    public ArrayList<ActiveIndicator> b;
    public Interpolator d;
    public CircularIndeterminateAnimatorDelegate.Spec e;
    public int f;
    public boolean g;
    public float h;
}
