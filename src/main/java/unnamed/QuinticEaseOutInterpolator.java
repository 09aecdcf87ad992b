/*
 * Quintic ease-out curve: it starts fast and flattens near the end of the animation.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator {
    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        // (t - 1)^5 + 1 maps 0 to 0 and 1 to 1; at t = 0.5 it gives 1 - 0.03125 = 0.96875.
        float f2 = f - 1.0f;
        return (f2 * f2 * f2 * f2 * f2) + 1.0f;
    }
}
