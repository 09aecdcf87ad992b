package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the fade-out of an action mode's bar (owner is the action-mode callback, PrefsStore, whose
 * secondary is the ReceiverHost): hides the bar, dismisses its popup, clears it and asks for new
 * insets.
 */
public final class FadeListener extends AnimatorListenerAdapter {
    public final byte kind;
    public PrefsStore owner;

    public FadeListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ReceiverHost host = (ReceiverHost) owner.secondary;
        host.actionModeView.setVisibility(View.GONE);
        if (host.popup != null) {
            host.popup.dismiss();
        } else if (host.actionModeView.getParent() instanceof View) {
            ((View) host.actionModeView.getParent()).requestApplyInsets();
        }
        host.actionModeView.removeAllViews();
        host.fadeAnimator.setListener(null);
        host.fadeAnimator = null;
        host.subDecor.requestApplyInsets();
    }
}
