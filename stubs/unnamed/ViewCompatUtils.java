/*
 * Always calls the platform View transition-alpha methods, unlike AndroidX ViewUtils, which falls
 * back to plain view alpha on older API levels.
 */
package unnamed;

import android.view.View;

/** Stand-in for AndroidX Transition's ViewUtils: only the transition-alpha property. */
public final class ViewCompatUtils {
    public static final FloatViewProperty TRANSITION_ALPHA = new FloatViewProperty("translationAlpha") {
        @Override
        public Float get(View view) {
            return view.getTransitionAlpha();
        }

        @Override
        public void set(View view, Float value) {
            view.setTransitionAlpha(value);
        }
    };
}
