package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/** Stand-in for AndroidX TransitionManager's MultiListener: once the scene root draws or detaches, it stops listening and leaves the pending list. */
public class TransitionStartListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    public StateMachineEvent transition;
    public ViewGroup sceneRoot;

    private void detach() {
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
        TransitionHelper.pendingViews.remove(sceneRoot);
    }

    @Override
    public boolean onPreDraw() {
        detach();
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        detach();
    }
}
