package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The status pill: a small overlay window near the text field (or the bubble) that shows the
 * recording time with a red dot and four level dots, or a message, optionally with one action.
 * A message hides itself after its duration (0 = it stays until the next state).
 */
public final class ViewCleanup {
    public final Context context;
    public final WindowManager windowManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RunnableTask2 hideRunnable = new RunnableTask2((byte) 12);
    public final LinearLayout root;
    public final View dot;
    public final List<View> dots = new ArrayList<>();
    public final TextView label;
    public final TextView action;
    public final WindowManager.LayoutParams layoutParams;
    public boolean attached;

    public ViewCleanup(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        hideRunnable.target = this;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6202124);
        background.setCornerRadius(24 * density);
        root.setBackground(background);
        dot = circle(0xFFE53935, (int) (10 * density), pad / 2);
        root.addView(dot);
        for (int i = 0; i < 4; i++) {
            View level = circle(0xFFFFFFFF, (int) (6 * density), (int) (3 * density));
            dots.add(level);
            root.addView(level);
        }
        label = new TextView(context);
        label.setTextColor(0xFFFFFFFF);
        label.setPadding(pad / 2, 0, 0, 0);
        root.addView(label);
        action = new TextView(context);
        action.setTextColor(0xFF8AB4F8);
        action.setPadding(pad, 0, 0, 0);
        root.addView(action);
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        reset();
    }

    private View circle(int color, int size, int marginEnd) {
        View view = new View(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        view.setBackground(shape);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMarginEnd(marginEnd);
        view.setLayoutParams(params);
        return view;
    }

    /** Back to a plain message pill: no dots, no action. */
    public void reset() {
        dot.setVisibility(View.GONE);
        for (View level : dots) level.setVisibility(View.GONE);
        action.setOnClickListener(null);
    }

    /** Sets the message and the action text; a null action hides the action. */
    public void setTexts(String message, String actionText) {
        label.setText(message);
        action.setText(actionText);
        action.setVisibility(actionText == null ? View.GONE : View.VISIBLE);
    }

    /** Shows message near anchor (the bottom of the screen when null) for durationMs (0 = stays). */
    public void show(String message, Rect anchor, long durationMs) {
        handler.removeCallbacks(hideRunnable);
        reset();
        setTexts(message, null);
        position(anchor);
        if (durationMs > 0) handler.postDelayed(hideRunnable, durationMs);
    }

    /** Shows message with one action; tapping it runs onClick and hides the pill. */
    public void showWithAction(String message, String actionText, Rect anchor, ClickAction onClick) {
        handler.removeCallbacks(hideRunnable);
        reset();
        setTexts(message, actionText);
        action.setOnClickListener(view -> {
            dismiss();
            onClick.getValue();
        });
        position(anchor);
        handler.postDelayed(hideRunnable, 4000L);
    }

    /** Places the pill just above anchor (below it when there is no room), or near the bottom. */
    public void position(Rect anchor) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
        int width = root.getMeasuredWidth();
        int height = root.getMeasuredHeight();
        int margin = (int) (8 * metrics.density);
        if (anchor == null) {
            layoutParams.x = (metrics.widthPixels - width) / 2;
            layoutParams.y = metrics.heightPixels - height - 12 * margin;
        } else {
            layoutParams.x = MathUtils.clamp(anchor.centerX() - width / 2, margin, Math.max(margin, metrics.widthPixels - width - margin));
            layoutParams.y = anchor.top - height - margin >= 0 ? anchor.top - height - margin : anchor.bottom + margin;
        }
        try {
            if (attached) {
                windowManager.updateViewLayout(root, layoutParams);
            } else {
                windowManager.addView(root, layoutParams);
                attached = true;
            }
        } catch (RuntimeException ex) {
            HashUtils.logError(ex, "pill show failed ", "Diktant");
        }
    }

    /** Hides the pill now. */
    public void dismiss() {
        handler.removeCallbacks(hideRunnable);
        cleanup();
    }

    /** Removes the pill's window, if shown. */
    public void cleanup() {
        if (!attached) return;
        attached = false;
        try {
            windowManager.removeView(root);
        } catch (RuntimeException ex) {
            HashUtils.logError(ex, "pill hide failed ", "Diktant");
        }
    }
}
