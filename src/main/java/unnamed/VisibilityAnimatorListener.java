/*
 * Animator and transition listener that applies a target visibility to view when an animation
 * finishes, keeping parent's layout suppressed in between. An animation cancel sets cancelled,
 * after which ends and exits no longer change visibility. A forward end applies visibility and
 * lifts suppression, and a reverse start makes the view visible again. Every suppression change
 * goes through setSuppressed.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter implements StateListener {
    public ViewGroup parent;
    public View view;
    public boolean suppressed;
    public boolean cancelled;
    public int visibility;

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            view.setTransitionVisibility(visibility);
            if (parent != null) {
                parent.invalidate();
            }
        }
        setSuppressed(false);
    }

    @Override
    public void onEnter(StateMachineEvent event) {}

    @Override
    public void onExit() {
        setSuppressed(false);
        if (!cancelled) {
            view.setTransitionVisibility(visibility);
        }
    }

    @Override
    public void onCancel() {
        setSuppressed(true);
        if (!cancelled) {
            // A transition cancel re-enables suppression and keeps the view visible instead of
            // applying the target visibility.
            view.setTransitionVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTransition(StateMachineEvent event) {
        event.removeListener(this);
    }

    @Override
    public void onEnd(StateMachineEvent event) {}

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        // Reverse ends are ignored, so playing back to the start leaves both visibility and
        // suppression unchanged.
        if (!isReverse) {
            if (!cancelled) {
                view.setTransitionVisibility(visibility);
                if (parent != null) {
                    parent.invalidate();
                }
            }
            setSuppressed(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
        if (isReverse) {
            view.setTransitionVisibility(View.VISIBLE);
            if (parent != null) {
                parent.invalidate();
            }
        }
    }

    public final void setSuppressed(boolean value) {
        // LayoutSuppression is called only when the value actually flips and parent is set; with
        // parent null, suppressed never changes, and setSuppressed(false) when already false does
        // nothing.
        if (suppressed != value && parent != null) {
            suppressed = value;
            LayoutSuppression.suppress(parent, value);
        }
    }
}
