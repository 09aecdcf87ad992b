package unnamed;

import android.widget.PopupWindow;

/** Stand-in for AndroidX's PopupWindowCompat: the two setters the tree's copies call, on the platform API. */
public final class PopupCompat {
    private PopupCompat() {
    }

    public static void setOverlapAnchor(PopupWindow popup, boolean overlapAnchor) {
        popup.setOverlapAnchor(overlapAnchor);
    }

    public static void setWindowLayoutType(PopupWindow popup, int layoutType) {
        popup.setWindowLayoutType(layoutType);
    }
}
