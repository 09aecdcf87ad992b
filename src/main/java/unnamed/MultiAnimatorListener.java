/*
 * Routes each animator callback by kind: kind 0 goes to an ActionBarOverlayLayout, 1 to a
 * MenuModel's hosts, 2 to a ViewHolder's overlay drawables, 3 to a PopupController, 4 to an
 * AnimationDriver, 5 to a StateMachineEvent and 6 to an AnimationCallback. Any callback a kind
 * does not handle falls through to the adapter's default. The target must have the type its kind
 * expects, or the cast throws ClassCastException.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewOverlay;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.ArrayList;

// kind 값에 따라 대상 객체에 애니메이션 이벤트를 전달하는 공용 리스너.
public final class MultiAnimatorListener extends AnimatorListenerAdapter {
    public final byte kind;
    public final Object target;

    public MultiAnimatorListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The view argument is not stored, and this form always builds kind 6.
     */
    public MultiAnimatorListener(AnimationCallback callback, View view) {
        this.kind = 6;
        this.target = callback;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0 -> {
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout) target;
                // Cancel and end both clear the running animator and the fling flag.
                layout.currentActionBarTopAnimator = null;
                layout.animatingForFling = false;
            }
            case 6 -> ((AnimationCallback) target).onCancel();
            default -> super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0 -> {
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout) target;
                layout.currentActionBarTopAnimator = null;
                layout.animatingForFling = false;
            }
            case 1 -> {
                MenuModel model = (MenuModel) target;
                // Hosts are iterated over a copy, so a host may change model.hosts during its own
                // callback.
                ArrayList hosts = new ArrayList(model.hosts);
                for (Object host : hosts) {
                    ((MenuHost) host).onMenuAnimationEnd(model);
                }
            }
            case 2 -> {
                super.onAnimationEnd(animator);
                ViewHolder holder = (ViewHolder) target;
                // Each drawable in holder.overlays is removed from the root overlay, and the list
                // itself is left unchanged.
                MultiHandler overlay = CompatUtils.getRootOverlay(holder);
                ArrayList items = holder.overlays;
                for (Object item : items) {
                    ((ViewOverlay) overlay.target).remove((android.graphics.drawable.Drawable) item);
                }
            }
            case 3 -> {
                PopupController controller = (PopupController) target;
                // The popup is prepared before its show animator starts, so the show follows once
                // this animation ends.
                controller.preparePopup();
                controller.showAnimator.start();
            }
            case 5 -> {
                ((StateMachineEvent) target).dispatch();
                // The listener removes itself, so the dispatch happens once even if the animator
                // is reused.
                animator.removeListener(this);
            }
            case 6 -> ((AnimationCallback) target).onEnd();
            default -> super.onAnimationEnd(animator);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (kind) {
            case 4 -> {
                super.onAnimationRepeat(animator);
                AnimationDriver commands = (AnimationDriver) target;
                // The step wraps at the frame count: with 4 frames, step 3 becomes 0. frames must
                // be non-empty, since % 0 throws.
                commands.step = (commands.step + 1) % commands.metrics.frames.length;
                commands.running = true;
            }
            default -> super.onAnimationRepeat(animator);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1 -> {
                MenuModel model = (MenuModel) target;
                ArrayList hosts = new ArrayList(model.hosts);
                for (Object host : hosts) {
                    ((MenuHost) host).onMenuAnimationStart(model);
                }
            }
            case 6 -> ((AnimationCallback) target).onStart();
            default -> super.onAnimationStart(animator);
        }
    }
}
