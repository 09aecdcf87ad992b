/*
 * Finishes an action-bar container animation on an ActionBarHolder, with the work chosen by the
 * kind byte set at construction. Kind 0 completes a hide: it resets translations, hides the
 * container, drops the animator and ends the action mode held in the store. Any other kind only
 * clears the animator and asks the container for a new layout.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.WeakHashMap;

public final class AnimationEndAction implements Runnable {
    public final byte kind;
    public final ActionBarHolder host;

    public AnimationEndAction(ActionBarHolder actionBarHolder, byte b) {
        this.kind = b;
        this.host = actionBarHolder;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        Object obj = this.host;
        switch (b) {
            case 0:
                ActionBarHolder actionBarHolder = (ActionBarHolder) obj;
                // Translations are reset only in overlay mode with an anchor view present, so
                // neither view keeps an offset once the container is hidden.
                if (actionBarHolder.overlayMode) {
                    View view = actionBarHolder.anchorView;
                    if (view != null) {
                        view.setTranslationY(0.0f);
                        actionBarHolder.container.setTranslationY(0.0f);
                    }
                }
                actionBarHolder.container.setVisibility(View.GONE);
                actionBarHolder.container.setTransitioning(false);
                actionBarHolder.animator = null;
                PrefsStore settingsStore2 = actionBarHolder.store;
                // Store and listener are cleared right after the destroy callback, so a second run
                // finds the store null and skips the call.
                if (settingsStore2 != null) {
                    settingsStore2.onDestroyActionMode(actionBarHolder.listener);
                    actionBarHolder.listener = null;
                    actionBarHolder.store = null;
                }
                ActionBarOverlayLayout actionBarOverlayLayout = actionBarHolder.overlayLayout;
                if (actionBarOverlayLayout != null) {
                    WeakHashMap weakHashMap = ViewHelper.viewMap;
                    WindowInsetsHelper.requestApplyInsets(actionBarOverlayLayout);
                    return;
                }
                return;
            default:
                ActionBarHolder actionBarHolder2 = (ActionBarHolder) obj;
                actionBarHolder2.animator = null;
                actionBarHolder2.container.requestLayout();
                return;
        }
    }
}
