package unnamed;

import android.graphics.Rect;
import android.widget.PopupWindow;

/** Stand-in for ListPopupWindow's API 29 helpers (AppCompat): clipping and epicenter on the platform API. */
public final class PopupUtils {
    private PopupUtils() {
    }

    public static void setClipToScreen(PopupWindow popup, boolean clip) {
        popup.setIsClippedToScreen(clip);
    }

    public static void setEpicenter(PopupWindow popup, Rect bounds) {
        popup.setEpicenterBounds(bounds);
    }
}
