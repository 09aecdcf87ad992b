/*
 * Listens to the visibility animation of an action bar context view: start makes the bar visible
 * and clears the cancel flag, while end drops the bar's stored animation and applies the final
 * visibility for animationMode, unless a cancel came first.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class ActionModeAnimationListener implements ViewAnimatorListener {
    public byte animationMode;
    public ActionBarContextView actionBar;
    /** Set by cancel, cleared by start. The end work is skipped after a cancel. */
    public boolean suppressed;

    @Override
    public final void onAnimationStart() {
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
    public final void onAnimationCancel() {
        suppressed = true;
    }
}
