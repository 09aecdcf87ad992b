/*
 * Finishes a ScrollbarController fade animation. A cancelled run is ignored once. Otherwise an end
 * value of 0 sets animation state 0 and calls setState(0), and any other value sets state 2 and
 * redraws the track.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {

    public final ScrollbarController owner;
    public boolean cancelled = false;

    public AnimationEndListener(ScrollbarController controller) {
        owner = controller;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Clearing the flag here lets the next end after a restart be handled normally.
        if (cancelled) {
            cancelled = false;
            return;
        }
        ScrollbarController controller = owner;
        if (((Float) controller.animator.getAnimatedValue()).floatValue() == 0.0f) {
            controller.animationState = 0;
            controller.setState(0);
        } else {
            controller.animationState = 2;
            controller.track.invalidate();
        }
    }
}
