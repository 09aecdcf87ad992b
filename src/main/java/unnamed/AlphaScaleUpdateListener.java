/*
 * Animator update callback that copies the animated Float onto the view of the PopupController in
 * holder. Mode 0 drives alpha and every other mode drives scale on both axes. holder is read on
 * every frame, so it must be set before the animator starts.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte mode;
    public PopupController holder;

    public AlphaScaleUpdateListener(byte mode) {
        this.mode = mode;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {
            case 0:
                float f = (Float) animator.getAnimatedValue();
                PopupController controller = this.holder;
                View target = controller.view;
                target.setAlpha(f);
                return;
            default:
                float value = (Float) animator.getAnimatedValue();
                PopupController controller2 = this.holder;
                View target2 = controller2.view;
                // Both axes get the same value so the view scales uniformly, e.g. 0.5 halves both
                // width and height.
                target2.setScaleX(value);
                target2.setScaleY(value);
                return;
        }
    }
}
