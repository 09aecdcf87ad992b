/*
 * Keeps a view in the scene root's overlay while a transition animation runs and takes it out
 * afterwards. Animator callbacks add, remove or re-add the overlay view and its tag on the target
 * view, and the state-machine callbacks end the same cleanup through finishTransition. The active
 * flag records whether cleanup is still pending, so the end event only cleans up while the overlay
 * is active.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;
import kz.ralvanix.diktant.R;

public final class OverlayTransitionListener extends AnimatorListenerAdapter implements StateListener {
    public final TransitionController host;
    public final FrameLayout sceneRoot;
    public final View overlayView;
    public final View tagTarget;
    /**
     * True while the overlay is attached and cleanup has not run; finishTransition clears it and a
     * fast-forward start sets it again.
     */
    public boolean active = true;

    public OverlayTransitionListener(TransitionController host, FrameLayout sceneRoot, View overlayView, View tagTarget) {
        this.host = host;
        this.sceneRoot = sceneRoot;
        this.overlayView = overlayView;
        this.tagTarget = tagTarget;
    }

    @Override
    public void onEnter(StateMachineEvent state) {
    }

    @Override
    public void onExit() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onTransition(StateMachineEvent state) {
        // Stops listening on the first transition event, so onEnd and later events from that state
        // are not received.
        state.removeListener(this);
    }

    @Override
    public void onEnd(StateMachineEvent state) {
        // An end event only cleans up while the overlay is active, which skips a second cleanup
        // after the animation has already finished it.
        if (active) {
            finishTransition();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        finishTransition();
    }

    /**
     * Clears the saved-overlay tag, detaches the view from the overlay and marks cleanup done;
     * later calls repeat harmless removals.
     */
    public void finishTransition() {
        tagTarget.setTag(R.id.save_overlay_view, null);
        sceneRoot.getOverlay().remove(overlayView);
        active = false;
    }

    @Override
    public void onAnimationEnd(Animator animator, boolean consumed) {
        // An end that was consumed elsewhere leaves the overlay in place.
        if (!consumed) {
            finishTransition();
        }
    }

    @Override
    public void onAnimationPause(Animator animator) {
        // Pausing only detaches the view; the tag and active flag stay, so resume can put it back.
        sceneRoot.getOverlay().remove(overlayView);
    }

    @Override
    public void onAnimationResume(Animator animator) {
        // The view is re-added only when it has no parent; if it is already attached somewhere,
        // the host transition is cancelled.
        if (overlayView.getParent() == null) {
            sceneRoot.getOverlay().add(overlayView);
        } else {
            host.cancel();
        }
    }

    @Override
    public void onAnimationStart(Animator animation, boolean isFastForward) {
        // Only a fast-forward start re-attaches and re-tags the overlay; a normal start leaves it
        // untouched.
        if (isFastForward) {
            tagTarget.setTag(R.id.save_overlay_view, overlayView);
            sceneRoot.getOverlay().add(overlayView);
            active = true;
        }
    }
}
