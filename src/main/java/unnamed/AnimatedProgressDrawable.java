/*
 * Draws a progress indicator by handing geometry to an IndicatorDrawable renderer and reading the
 * moving indicator segments from the list in state.holder. The constructor points the shared state
 * object back at this drawable, and updateVisibility drives that state: update runs while the
 * drawable is not running, and onDestroy runs when it becomes visible with animation requested.
 * When the system animator duration scale is zero and animationState is set, a non-null
 * fallbackDrawable takes over both visibility and drawing. Otherwise draw paints track pieces
 * around and between the segments, then each segment, inside a saved canvas state.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import java.util.ArrayList;

public final class AnimatedProgressDrawable extends AnimatableIndicator {
    public Drawable fallbackDrawable;
    public final IndicatorDrawable renderer;
    public MenuReceiverController state;

    public AnimatedProgressDrawable(Context context, IndicatorSpec spec, IndicatorDrawable renderer, MenuReceiverController state) {
        super(context, spec);
        this.renderer = renderer;
        this.state = state;
        // Gives the state object a reference to this drawable, set in the constructor so it is
        // there before any visibility change or draw.
        state.contextOrReceiver = this;
    }

    @Override
    public final boolean updateVisibility(boolean visible, boolean restart, boolean animate) {
        // The base class updates its own visibility first, so that still happens when the fallback
        // path returns early below.
        boolean changed = super.updateVisibility(visible, restart, animate);
        // With animations turned off system-wide the static fallback drawable is used.
        if (this.animationState != null && Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0F) == 0.0F) {
            // With no fallback set, control falls through to the normal path even when animations
            // are off, and the fallback's result replaces the base result only when it is used.
            Drawable fallback = this.fallbackDrawable;
            if (fallback != null) {
                return fallback.setVisible(visible, restart);
            }
        }
        if (!isRunning()) {
            state.update();
        }
        if (visible && animate) {
            state.onDestroy();
        }
        return changed;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect clipBounds = new Rect();
        // getClipBounds returns false when the clip is empty, so nothing is drawn then, nor for
        // empty bounds or an invisible drawable.
        if (!getBounds().isEmpty() && isVisible() && canvas.getClipBounds(clipBounds)) {
            int index = 0;
            IndicatorSpec spec = this.spec;
            if (this.animationState != null
                    && Settings.Global.getFloat(this.context.getContentResolver(), "animator_duration_scale", 1.0F) == 0.0F) {
                Drawable fallback = this.fallbackDrawable;
                if (fallback != null) {
                    fallback.setBounds(getBounds());
                    // The fallback is tinted with the first entry of spec.colors, and drawing ends
                    // before the canvas state is ever saved.
                    this.fallbackDrawable.setTint(spec.colors[0]);
                    this.fallbackDrawable.draw(canvas);
                    return;
                }
            }
            // Paired with the restore after the segment loop, so canvas changes made by the
            // renderer end here.
            canvas.save();
            Rect bounds = getBounds();
            float progress = getProgress();
            ValueAnimator showAnimator = this.showAnimator;
            boolean showing = showAnimator != null && showAnimator.isRunning();
            ValueAnimator hideAnimator = this.hideAnimator;
            boolean hiding = hideAnimator != null && hideAnimator.isRunning();
            IndicatorDrawable renderer = this.renderer;
            renderer.settings.validate();
            renderer.prepare(canvas, bounds, progress, showing, hiding);
            int count = spec.count;
            int gap = this.gap;
            Paint paint = this.paint;
            // With a count of zero the whole range from 0 to 1 is drawn as one track piece in
            // spec.color.
            if (count == 0) {
                int color = spec.color;
                this.renderer.drawSegment(canvas, paint, 0.0F, 1.0F, color, gap, 0);
            } else {
                // For a non-zero count the segment list must hold at least one entry, since get(0)
                // on an empty list throws.
                IndicatorSegment first = (IndicatorSegment) ((ArrayList) state.holder).get(0);
                ArrayList segments = (ArrayList) state.holder;
                IndicatorSegment last = (IndicatorSegment) segments.get(segments.size() - 1);
                IndicatorDrawable current = this.renderer;
                // A WaveRenderer gets two track pieces, before the first segment and after the
                // last: with first.start 0.2 and last.end 0.7 it draws 0 to 0.2 and 0.7 to 1.
                if (current instanceof WaveRenderer) {
                    current.drawSegment(canvas, paint, 0.0F, first.start, spec.color, gap, count);
                    float end = last.end;
                    int color = spec.color;
                    this.renderer.drawSegment(canvas, paint, end, 1.0F, color, gap, count);
                } else {
                    float end = last.end;
                    // Other renderers get one piece that wraps past 1: last.end 0.7 and
                    // first.start 0.2 give 0.7 to 1.2.
                    float wrappedStart = first.start + 1.0F;
                    int color = spec.color;
                    // The local gap is reset to zero here, so for these renderers the
                    // between-segment track pieces in the loop below also use no gap, while the
                    // segments themselves still use this.gap.
                    gap = 0;
                    current.drawSegment(canvas, paint, end, wrappedStart, color, 0, count);
                }
            }
            for (; index < ((ArrayList) state.holder).size(); index++) {
                IndicatorSegment segment = (IndicatorSegment) ((ArrayList) state.holder).get(index);
                this.renderer.drawIndicatorSegment(canvas, paint, segment, this.gap);
                // Track between neighbouring segments runs from the previous segment's end to this
                // segment's start; it is skipped for the first segment and when count is zero.
                if (index > 0 && count > 0) {
                    float previousEnd = ((IndicatorSegment) ((ArrayList) state.holder).get(index - 1)).end;
                    float start = segment.start;
                    int color = spec.color;
                    this.renderer.drawSegment(canvas, paint, previousEnd, start, color, gap, count);
                }
            }
            canvas.restore();
        }
    }

    @Override
    public final int getIntrinsicHeight() {
        return renderer.getHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        return renderer.getWidth();
    }
}
