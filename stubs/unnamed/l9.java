package unnamed;

import android.view.View;

/** Stand-in for AndroidX ChangeBounds' ViewBounds: edges a-d of view e and the counts f, g of top-left and bottom-right updates. */
public class l9 {
    public int a;
    public int b;
    public int c;
    public int d;
    public View e;
    public int f;
    public int g;
}
