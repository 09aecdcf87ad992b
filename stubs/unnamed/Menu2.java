package unnamed;

import android.view.View;

/** Stand-in for AppCompat's ActionMenuPresenter: only the members the tree's copies call. */
public abstract class Menu2 {
    public ChoiceSet menu;
    /** The menu view the presenter fills. */
    public Object menuView;
    public View overflowButton;
    public MultiHandler popupCallback;
    public ActionMenuPopup overflowPopup;
    public ActionMenuPopup actionButtonPopup;

    /** Opens the overflow menu. */
    public abstract void showOverflow();
}
