package unnamed;

import android.content.Context;
import android.view.View;

/** Stand-in for AppCompat's MenuPopupHelper: only the members the tree's copies call. */
public class MenuPopupController {
    public View anchor;
    public int gravity;
    public MenuCallback presenterCallback;
    /** The popup while it is shown, else null. */
    public MenuPopupView popup;

    public MenuPopupController(Context context, ChoiceSet menu, View anchor, boolean overflowOnly,
                               int popupStyleAttr, int popupStyleRes) {
        this.anchor = anchor;
    }

    /** The popup was dismissed: it is dropped. */
    public void handleDismiss() {
        popup = null;
    }
}
