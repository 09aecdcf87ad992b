package unnamed;

import android.graphics.drawable.Drawable;

/** Stand-in for AndroidX's Animatable2Compat.AnimationCallback: only the members the tree's copies call. */
public abstract class DrawableAnimationCallback {
    public void onStart(Drawable drawable) {
    }

    public void onEnd(Drawable drawable) {
    }
}
