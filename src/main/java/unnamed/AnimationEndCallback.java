/*
 * Adapts the platform Animatable2 callback to a DrawableAnimationCallback, forwarding each start
 * and end notification with the same drawable. The wrapped callback is fixed at construction and
 * must not be null.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimationEndCallback extends Animatable2.AnimationCallback {

    public final DrawableAnimationCallback callback;

    public AnimationEndCallback(DrawableAnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        this.callback.onEnd(drawable);
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        this.callback.onStart(drawable);
    }
}
