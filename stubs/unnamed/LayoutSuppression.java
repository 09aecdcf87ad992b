package unnamed;

import android.view.ViewGroup;

/** Stand-in for AndroidX Transition's ViewGroupUtils: suppresses or resumes a group's layout. */
public final class LayoutSuppression {
    public static void suppress(ViewGroup group, boolean suppress) {
        group.suppressLayout(suppress);
    }
}
