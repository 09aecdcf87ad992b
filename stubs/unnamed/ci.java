package unnamed;

import android.graphics.drawable.Drawable;

/** Stand-in for Material's DeterminateDrawable: its indicator fraction i. */
public abstract class ci extends Drawable {
    public float i;

    public float b() {
        return i;
    }
}
