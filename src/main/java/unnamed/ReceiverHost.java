package unnamed;

import android.view.KeyEvent;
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
    /** The open options-panel state (AppCompat's panel machinery); the app opens none. */
    public PanelState panel;

    /** Told after the action mode is gone; the app has no listener for it. */
    public void onActionModeFinished() {
    }

    /** The panel state for a feature, made on first ask. */
    public PanelState getPanelState(int featureId) {
        if (panel == null) {
            panel = new PanelState(featureId);
        }
        return panel;
    }

    public void closePanel(PanelState state, boolean doCallback) {
        if (state == panel) {
            panel = null;
        }
    }

    /** Whether a panel consumed the key; the app has no panel key handling, so none does. */
    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }
}
