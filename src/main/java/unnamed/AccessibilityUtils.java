package unnamed;

import android.view.View;

/** Accessibility helpers for views. */
public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    /** Gives the view the delegate that describes it to accessibility services. */
    public static void setDelegate(View view, View.AccessibilityDelegate delegate) {
        view.setAccessibilityDelegate(delegate);
    }
}
