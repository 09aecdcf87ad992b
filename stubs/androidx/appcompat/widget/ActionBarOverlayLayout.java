package androidx.appcompat.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

/** Stand-in for AppCompat's ActionBarOverlayLayout: its running bar animator x and fling flag k. */
public abstract class ActionBarOverlayLayout extends ViewGroup {
    public ViewPropertyAnimator x;
    public boolean k;

    public ActionBarOverlayLayout(Context context) {
        super(context);
    }
}
