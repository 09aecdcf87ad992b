package unnamed;

import android.graphics.drawable.Drawable;

/** Stand-in for Material's DeterminateDrawable: its indicator fraction. */
public abstract class DeterminateDrawable extends Drawable {
    public float indicatorFraction;

    public float getIndicatorFraction() {
        return indicatorFraction;
    }
}
