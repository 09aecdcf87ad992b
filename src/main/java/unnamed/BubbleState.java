package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import kz.ralvanix.diktant.service.DictationAccessibilityService;

/**
 * The floating dictation bubble: a 56 dp round overlay at the stored bubble position. A tap
 * starts or stops a take, a hold starts a held take (startTask), a drag moves it
 * (BubbleTouchListener keeps the gesture fields here). visible is the recording look; hide()
 * applies it. The bubble is shown while it is touchable (an editable field has focus or a take is
 * recording).
 */
public final class BubbleState {
    public final Context context;
    public final WindowManager windowManager;
    public final PrefsStore settings;
    public final ServiceHolder serviceRef = new ServiceHolder();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final View view;
    public final GradientDrawable background = new GradientDrawable();
    public WindowManager.LayoutParams layoutParams;
    public final Runnable startTask;
    public final Runnable hideTask;
    public boolean visible;
    public boolean paused;
    public boolean attached;
    public float downX;
    public float downY;
    public int startX;
    public int startY;
    public boolean moved;
    public boolean locked;

    public BubbleState(DictationAccessibilityService service, PrefsStore settings) {
        this.context = service;
        this.settings = settings;
        this.windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        serviceRef.service = service;
        background.setShape(GradientDrawable.OVAL);
        view = new View(service);
        view.setBackground(background);
        view.setVisibility(View.GONE);
        // A hold on the bubble locks it and starts a take; releasing stops it.
        startTask = () -> {
            locked = true;
            FragmentManager controller = service.controller;
            if (controller == null || controller.isRecording() || controller.isBusy()) return;
            ServiceState target = service.resolveTarget();
            String refusal = service.startTake(target, false);
            service.logTrigger("BUBBLE_HOLD", refusal == null ? "START" : "refused reason=" + refusal, target.target);
        };
        hideTask = () -> view.setVisibility(View.GONE);
        int size = (int) (56 * scale());
        layoutParams = new WindowManager.LayoutParams(size, size,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        Settings2 current = settings.currentSettings();
        int margin = (int) (8 * density());
        // Int.MIN_VALUE means never moved: the right edge, a third down the screen.
        layoutParams.x = current.bubbleX == Integer.MIN_VALUE
                ? context.getResources().getDisplayMetrics().widthPixels - size - margin : current.bubbleX;
        layoutParams.y = current.bubbleY == Integer.MIN_VALUE
                ? context.getResources().getDisplayMetrics().heightPixels / 3 : current.bubbleY;
        BubbleTouchListener listener = new BubbleTouchListener();
        listener.bubbleState = this;
        listener.layoutParams = layoutParams;
        view.setOnTouchListener(listener);
        hide();
        try {
            windowManager.addView(view, layoutParams);
            attached = true;
        } catch (RuntimeException ex) {
            Log.w("Diktant", "bubble add failed " + ex.getClass().getSimpleName());
        }
    }

    public float density() {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Pixels per dp of the bubble. */
    public float scale() {
        return density();
    }

    /** Applies the look: red while recording (visible), grey otherwise, dimmed while paused. */
    public void hide() {
        background.setColor(visible ? 0xFFE53935 : 0xFF5F6368);
        view.setAlpha(paused ? 0.5f : 1.0f);
        if (visible) view.setVisibility(View.VISIBLE);
    }

    /** The dimmed look while the take is transcribed or finished. */
    public void setPaused(boolean paused) {
        this.paused = paused;
        hide();
    }

    public void setVisible(boolean shown) {
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** Touches reach the bubble only when touchable; the bubble is shown just then. */
    public void setTouchable(boolean touchable) {
        if (touchable) {
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        } else {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        setVisible(touchable || visible);
        if (!attached) return;
        try {
            windowManager.updateViewLayout(view, layoutParams);
        } catch (RuntimeException ex) {
            Log.w("Diktant", "bubble update failed " + ex.getClass().getSimpleName());
        }
    }

    /** Removes the bubble's window. */
    public void release() {
        handler.removeCallbacks(startTask);
        if (!attached) return;
        attached = false;
        try {
            windowManager.removeView(view);
        } catch (RuntimeException ex) {
            Log.w("Diktant", "bubble remove failed " + ex.getClass().getSimpleName());
        }
    }
}
