package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

/** Stand-in for Material's circular indeterminate animator delegate: only the fields MultiTypeProperty uses. */
public class va {
    /** Start delays (ms) of the tail, head and colour steps. */
    public static int[] k;
    public static int[] l;
    public static int[] m;

    public Object a;
    public ArrayList<ActiveIndicator> b;
    public Interpolator e;
    public Spec f;
    public int g;
    public float h;
    public float i;

    /** Stand-in for Material's indicator spec: its colours c. */
    public static class Spec {
        public int[] c;
    }
}
