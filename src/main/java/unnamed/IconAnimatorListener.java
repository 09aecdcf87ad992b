package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Kind 0 (the show animation) makes the end icon visible as it starts; kind 1 (the hide animation) hides it at its end. */
public final class IconAnimatorListener extends AnimatorListenerAdapter {
    public final IconDelegate delegate;
    public final byte kind;

    public IconAnimatorListener(IconDelegate delegate, byte kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (kind == 0) delegate.host.setEndIconVisible(true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 1) delegate.host.setEndIconVisible(false);
    }
}
