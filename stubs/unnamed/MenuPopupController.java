package unnamed;

import android.content.Context;
import android.view.View;

/** Stand-in for AppCompat's MenuPopupHelper: only the members the tree's copies call. */
public class MenuPopupController {
    public final Context context;
    public final ChoiceSet menu;
    public final boolean overflowOnly;
    public final int popupStyleAttr;
    public final int popupStyleRes;
    public View anchor;
    public int gravity;
    public MenuCallback presenterCallback;
    /** The popup while it is shown, else null. */
    public MenuPopupView popup;

    public MenuPopupController(Context context, ChoiceSet menu, View anchor, boolean overflowOnly,
                               int popupStyleAttr, int popupStyleRes) {
        this.context = context;
        this.menu = menu;
        this.anchor = anchor;
        this.overflowOnly = overflowOnly;
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
    }

    /** The popup was dismissed: it is dropped. */
    public void handleDismiss() {
        popup = null;
    }
}
