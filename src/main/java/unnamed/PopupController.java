package unnamed;

import android.animation.Animator;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Checkable;

/**
 * Something that fades or scales one view in and out; view is the view its animators drive. For a
 * dropdown field, popup is the field whose list the view opens, and the view is checked while the
 * list shows.
 */
public abstract class PopupController {
    public View view;
    public AutoCompleteTextView popup;
    /** Whether the list showed when last checked. */
    public boolean lastShowing;
    /** Shows the view again once its hide animation has ended. */
    public Animator showAnimator;

    /** A tap on the view: the list opens when it is closed and closes when it is open. */
    public void toggle() {
        if (popup == null) {
            return;
        }
        boolean showing = popup.isPopupShowing();
        if (showing) {
            popup.dismissDropDown();
        } else {
            popup.requestFocus();
            popup.showDropDown();
        }
        lastShowing = !showing;
        setShowing(!showing);
    }

    /** Brings the view up to date before it shows again: checked while the list shows. */
    public void preparePopup() {
        if (popup != null) {
            setShowing(popup.isPopupShowing());
        }
    }

    public void setShowing(boolean showing) {
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(showing);
        }
    }
}
