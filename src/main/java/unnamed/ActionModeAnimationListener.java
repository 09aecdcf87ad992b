package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class ActionModeAnimationListener implements ViewAnimatorListener {
    public byte animationMode;
    public ActionBarContextView actionBar;
    /**
     * Set by start, cleared by cancel. The end work runs only after a cancel, or when start was
     * never seen.
     */
    public boolean suppressed;

    @Override
    public final void onAnimationCancel() {
        ActionBarContextView.makeVisible(actionBar);
        suppressed = false;
    }

    @Override
    public final void onAnimationEnd() {
        if (!suppressed) {
            actionBar.visibilityAnim = null;
            ActionBarContextView.applyFinalVisibility(actionBar, animationMode);
        }
    }

    @Override
    public final void onAnimationStart() {
        suppressed = true;
    }
}
