package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.widget.PopupWindow;

/**
 * The window-side state of the tree's action-mode support that the action-mode callback
 * (PrefsStore) updates when a mode ends: the mode's bar view, its popup, the fade animation and
 * the decor content that gets new insets.
 */
public class ReceiverHost {
    public android.content.Context context;
    public Window window;
    public ViewGroup subDecor;
    public ViewGroup actionModeView;
    public PopupWindow popup;
    public Runnable showPopup;
    public ViewPropertyAnimator fadeAnimator;
    public ActionModeBase actionMode;

    /** Told after the action mode is gone; the app has no listener for it. */
    public void onActionModeFinished() {
    }
}
