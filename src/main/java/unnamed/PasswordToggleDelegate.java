/*
 * Drives an end icon tied to an EditText, which is meant to show only while the field or the icon
 * has focus and the field holds text. Visibility changes go through animateVisibility. It plays
 * animatorSet to show the icon (scale 0.8 to 1 together with alpha 0 to 1) or hideAnimator to hide
 * it (1 to 0). createAnimators builds both and must run before any visibility change. Whether the
 * host's suffixText is set decides which of onVisibilityChanged and refreshIconVisibility triggers
 * the animation.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import java.lang.invoke.VarHandle;
import kz.ralvanix.diktant.R;

public final class PasswordToggleDelegate extends IconDelegate {

    public EditText editText;
    public AnimatorSet animatorSet;
    public ValueAnimator hideAnimator;
    public TimeInterpolator fadeInterpolator;
    public TimeInterpolator scaleInterpolator;
    public int fadeDuration;
    public int scaleDuration;
    public IconClickListener clickListener;
    public IconFocusListener focusListener;

    public PasswordToggleDelegate(IconHost host) {
        super(host);
    }

    /**
     * True only when a field is attached, either the field or the icon has focus, and the field
     * holds at least one character.
     */
    public final boolean shouldShowIcon() {
        EditText text = this.editText;
        return text != null && (text.hasFocus() || this.endIconView.hasFocus()) && this.editText.getText().length() > 0;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_password_toggle;
    }

    @Override
    public final int getContentDescriptionRes() {
        return R.string.clear_text_icon_description;
    }

    @Override
    public final View.OnFocusChangeListener getInputFocusListener() {
        return focusListener;
    }

    @Override
    public final void attachEditText(EditText editText) {
        this.editText = editText;
        // Visibility is set directly, without animation, as soon as a field is attached.
        this.host.setEndIconVisible(this.shouldShowIcon());
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Animates only when suffixText is set; refreshIconVisibility covers the opposite case.
        if (this.host.suffixText != null) {
            this.animateVisibility(visible);
        }

    }

    @Override
    public final void refreshIconVisibility() {
        if (this.host.suffixText != null) {
            return;
        }

        this.animateVisibility(this.shouldShowIcon());
    }

    @Override
    public final View.OnClickListener getIconClickListener() {
        return clickListener;
    }

    @Override
    public final void postUpdate() {
        View view = this.editText;
        // Nothing is posted until a field is attached.
        if (view != null) {
            RunnableTask2 action = new RunnableTask2((byte) 1);
            action.target = this;
            // The fence orders the write of target before the runnable is handed to the view's
            // queue.
            VarHandle.storeStoreFence();
            view.post(action);
        }
    }

    public final void animateVisibility(boolean state) {
        // True when the host already shows the requested state; the animation then jumps to its
        // final values. For example, showing an icon that is already visible starts and at once
        // ends animatorSet.
        boolean isActivated = this.host.isEndIconVisible() == state;
        if (state) {
            // A running show animation is left alone; otherwise any hide in progress is cancelled
            // first.
            if (!this.animatorSet.isRunning()) {
                this.hideAnimator.cancel();
                this.animatorSet.start();
                if (isActivated) {
                    this.animatorSet.end();
                }
            }
        } else {
            // Hiding always cancels a show in progress and restarts hideAnimator.
            this.animatorSet.cancel();
            this.hideAnimator.start();
            if (isActivated) {
                this.hideAnimator.end();
            }
        }
    }

    @Override
    public final void createAnimators() {
        ValueAnimator scaleDownAnimator = ValueAnimator.ofFloat(0.8F, 1.0F);
        scaleDownAnimator.setInterpolator(this.scaleInterpolator);
        //noinspection WrongConstant
        scaleDownAnimator.setDuration(this.scaleDuration);
        // Listener variant 1 goes on the scale animator, and variant 0 goes on each alpha
        // animator.
        AlphaScaleUpdateListener listenerDown = new AlphaScaleUpdateListener((byte) 1);
        listenerDown.holder = this;
        VarHandle.storeStoreFence();
        scaleDownAnimator.addUpdateListener(listenerDown);

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        TimeInterpolator fadeInt = this.fadeInterpolator;
        alphaAnimator.setInterpolator(fadeInt);
        int fadeDur = this.fadeDuration;
        alphaAnimator.setDuration(fadeDur);
        AlphaScaleUpdateListener listenerAlpha = new AlphaScaleUpdateListener((byte) 0);
        listenerAlpha.holder = this;
        VarHandle.storeStoreFence();
        alphaAnimator.addUpdateListener(listenerAlpha);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleDownAnimator, alphaAnimator);
        // IconAnimatorListener variant 0 follows the show set, and variant 1 is added to
        // hideAnimator below.
        animatorSet.addListener(new IconAnimatorListener(this, (byte) 0));

        // hideAnimator uses the fade interpolator and duration and a variant 0 listener.
        ValueAnimator scaleUpAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        scaleUpAnimator.setInterpolator(fadeInt);
        scaleUpAnimator.setDuration(fadeDur);
        AlphaScaleUpdateListener listenerUpAnimator = new AlphaScaleUpdateListener((byte) 0);
        listenerUpAnimator.holder = this;
        VarHandle.storeStoreFence();
        scaleUpAnimator.addUpdateListener(listenerUpAnimator);

        hideAnimator = scaleUpAnimator;
        scaleUpAnimator.addListener(new IconAnimatorListener(this, (byte) 1));
    }

    @Override
    public final View.OnFocusChangeListener getIconFocusListener() {
        // Returns the same listener instance that getInputFocusListener returns.
        return focusListener;
    }
}
