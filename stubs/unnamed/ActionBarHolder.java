package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ActionBarOverlayLayout;

/** Stand-in for AppCompat's WindowDecorActionBar: only the fields the tree's copies use. */
public class ActionBarHolder {
    public boolean overlayMode;
    public View anchorView;
    public Container container;
    public Animator animator;
    public PrefsStore store;
    public ActionModeBase listener;
    public ActionBarOverlayLayout overlayLayout;

    /** Stand-in for AppCompat's ActionBarContainer: remembers whether it is transitioning. */
    public static class Container extends FrameLayout {
        public boolean transitioning;

        public Container(Context context) {
            super(context);
        }

        public void setTransitioning(boolean transitioning) {
            this.transitioning = transitioning;
        }
    }
}
