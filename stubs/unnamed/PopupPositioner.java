package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/** Stand-in for ListPopupWindow's max-height helper (AppCompat), on the platform API. */
public final class PopupPositioner {
    private PopupPositioner() {
    }

    public static int measureContentHeight(PopupWindow popup, View anchor, int yOffset, boolean ignoreBottomDecorations) {
        return popup.getMaxAvailableHeight(anchor, yOffset, ignoreBottomDecorations);
    }
}
