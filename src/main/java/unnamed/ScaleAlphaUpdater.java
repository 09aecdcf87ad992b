/*
 * Animator update callback that reads its untyped target according to mode. Mode 0 treats target
 * as a PopupController and applies the animated Float as alpha. Any other mode treats target as a
 * MultiHandler, ignores the animated value, and invalidates the parent of the wrapped view so the
 * parent redraws on each frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ScaleAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public Object target;
    public final byte mode;

    public ScaleAlphaUpdater(byte mode) {
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch(mode) {
            case 0:
                PopupController controller = (PopupController) target;
                float alpha = (Float) animation.getAnimatedValue();
                controller.view.setAlpha(alpha);
                break;
            default:
                ((View)((ViewWrapper) ((MultiHandler) target).target).view.getParent()).invalidate();
                break;
        }
    }
}
