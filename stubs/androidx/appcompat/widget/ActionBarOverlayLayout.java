package androidx.appcompat.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

/** Stand-in for AppCompat's ActionBarOverlayLayout: its running bar animator and its fling flag. */
public abstract class ActionBarOverlayLayout extends ViewGroup {
    public ViewPropertyAnimator currentActionBarTopAnimator;
    public boolean animatingForFling;

    public ActionBarOverlayLayout(Context context) {
        super(context);
    }
}
