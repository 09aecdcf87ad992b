/*
 * Manages one view during an alpha animation and a transition lifecycle. At animation start it
 * puts the view on a hardware layer (type 2) when the view draws overlapping content and has no
 * layer yet. At the end it restores no layer and, unless suppressed, resets transition alpha to 1;
 * cancelling also resets alpha to 1. onExit saves the current transition alpha in a view tag,
 * onCancel clears that tag, and the remaining lifecycle callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import kz.ralvanix.diktant.R;

public final class TransitionAlphaListener extends AnimatorListenerAdapter implements StateListener {
    /**
     * Set only when onAnimationStart changed the layer, so onAnimationEnd never clears a layer the
     * view already had.
     */
    public boolean layerTypeChanged;
    public View view;

    @Override
    public void onAnimationEnd(Animator animation) {
        this.onAnimationEnd(animation, false);
    }

    @Override
    public void onEnter(StateMachineEvent sm) {
    }

    @Override
    public void onExit() {
        View target = this.view;
        float transitionAlpha;
        // Visibility 0 is View.VISIBLE; a view in any other state records 0.
        if (target.getVisibility() == 0) {
            FloatViewProperty property = ViewCompatUtils.TRANSITION_ALPHA;
            transitionAlpha = target.getTransitionAlpha();
        } else {
            transitionAlpha = 0f;
        }
        Float alphaValue = transitionAlpha;
        target.setTag(R.id.transition_pause_alpha, alphaValue);
    }

    @Override
    public void onCancel() {
        this.view.setTag(R.id.transition_pause_alpha, null);
    }

    @Override
    public void onTransition(StateMachineEvent sm) {
    }

    @Override
    public void onStateChanged(StateMachineEvent sm) {
    }

    @Override
    public void onEnd(StateMachineEvent sm) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        View target = this.view;
        FloatViewProperty property = ViewCompatUtils.TRANSITION_ALPHA;
        target.setTransitionAlpha(1f);
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean suppressLayout) {
        View target = this.view;
        if (this.layerTypeChanged) {
            target.setLayerType(0, null);
        }
        // Passing true skips the alpha reset; the one-argument overload passes false.
        if (suppressLayout) {
            return;
        }
        FloatViewProperty property = ViewCompatUtils.TRANSITION_ALPHA;
        target.setTransitionAlpha(1f);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        View target = this.view;
        if (target.hasOverlappingRendering() && target.getLayerType() == 0) {
            boolean entering = true;
            this.layerTypeChanged = entering;
            target.setLayerType(2, null);
        }
    }
}
