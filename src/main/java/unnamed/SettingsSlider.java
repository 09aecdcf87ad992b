/*
 * Draws and drives a single-thumb slider as a plain View. The value lives at index 0 of values,
 * and thumbX maps it to a point between trackStart and trackEnd. onDraw paints the inactive track,
 * the active track up to the thumb, optional ticks, the halo and then the thumb. Touches turn the
 * finger position back into a value through moveTo, which clamps and snaps before setValue
 * notifies the listeners and reposts labelTask. The constructor creates none of the paints, rects,
 * lists or the thumb drawable, so they must be assigned before the first layout, draw or value
 * call.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings screen's slider (Material's Slider, one thumb): a track from valueFrom to valueTo,
 * a round thumb that snaps to stepSize, and change listeners told of every new value. Its fields
 * are filled by SettingsActivity.createSliderRow from the slider style. Elevation, the thumb-track
 * gap, stop indicators, inside corners and label behaviour are not drawn; their setters do nothing.
 */
public class SettingsSlider extends View {
    public ArrayList labels;
    public ArrayList changeListeners;
    public ArrayList touchListeners;
    public boolean labelsAdded;
    public int activeThumbIndex;
    public int focusedThumbIndex;
    public boolean dirtyConfig;
    /**
     * Holds Float values, and getValue reads index 0, so at least one entry must be present before
     * drawing or touch handling.
     */
    public ArrayList values;
    public int pressedIndex;
    public int hoveredIndex;
    /**
     * A step of zero or less means continuous values: moveTo skips snapping and onDraw draws no
     * ticks.
     */
    public float stepSize;
    public boolean tickVisible;
    public boolean thumbPressed;
    public Path trackPath;
    public RectF trackRect;
    public RectF cornerRect;
    public ShapeLayer thumbDrawable;
    public List customThumbDrawables;
    public int separationUnit;
    /**
     * Posted 100 ms after each value change. A newer change removes the pending post first, so
     * only the last change in a burst runs it.
     */
    public SliderTask labelTask;
    public Paint inactiveTrackPaint;
    public Paint activeTrackPaint;
    public Paint thumbClearPaint;
    public Paint haloPaint;
    public Paint activeTicksPaint;
    public Paint inactiveTicksPaint;
    public Paint stopIndicatorPaint;
    public int minTrackSidePadding;
    public int defaultTrackSidePadding;
    /**
     * Each side of the track is inset by the largest of this value, half the thumb width and
     * minTrackSidePadding.
     */
    public int trackSidePadding;
    public int defaultThumbRadius;
    public int defaultTrackHeight;
    public int defaultTickActiveRadius;
    public int defaultTickInactiveRadius;
    public int labelPadding;
    public int defaultHaloRadius;
    public int labelStyle;
    public float valueFrom;
    public float valueTo;
    /**
     * The floor for the height set in onMeasure.
     */
    public int minTouchTargetSize;
    public int scaledTouchSlop;
    public SliderAccessibilityHelper accessibilityHelper;
    public AccessibilityManager accessibilityManager;
    /**
     * Also sets the track's corner radius: onDraw rounds with half of it, so the ends come out
     * fully round.
     */
    public int trackHeight;

    private ColorStateList trackInactiveTint;
    private ColorStateList trackActiveTint;
    private ColorStateList tickInactiveTint;
    private ColorStateList tickActiveTint;
    private ColorStateList haloTint;
    private ColorStateList thumbStrokeColor;
    private float thumbStrokeWidth;
    private int thumbWidth;
    private int thumbHeight;
    private int haloRadius;
    private int tickActiveRadius;
    private int tickInactiveRadius;

    public SettingsSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getValueFrom() {
        return valueFrom;
    }

    /**
     * Range setters only mark dirtyConfig and redraw. The current value is left as it is; only
     * moveTo clamps.
     */
    public void setValueFrom(float valueFrom) {
        this.valueFrom = valueFrom;
        dirtyConfig = true;
        invalidate();
    }

    public float getValueTo() {
        return valueTo;
    }

    public void setValueTo(float valueTo) {
        this.valueTo = valueTo;
        dirtyConfig = true;
        invalidate();
    }

    public void setStepSize(float stepSize) {
        this.stepSize = stepSize;
        dirtyConfig = true;
        invalidate();
    }

    public float getValue() {
        // Throws when values is empty, which is why setValue checks isEmpty before calling it.
        return ((Number) values.get(0)).floatValue();
    }

    /** Sets the thumb values (one thumb here) without telling the listeners. */
    public void setValues(Float[] newValues) {
        values.clear();
        for (Float value : newValues) {
            values.add(value);
        }
        invalidate();
    }

    /** Sets the value; the change listeners hear of it when it differs from the current one. */
    public void setValue(float value) {
        // An equal value returns early, so listeners and labelTask fire only on a real change. An
        // empty list always takes the update.
        if (!values.isEmpty() && getValue() == value) {
            return;
        }
        values.clear();
        values.add(value);
        // Every listener must be a SettingsLabelUpdater; any other type fails the cast here.
        for (Object listener : changeListeners) {
            ((SettingsLabelUpdater) listener).updateLabel(this, value);
        }
        removeCallbacks(labelTask);
        postDelayed(labelTask, 100);
        invalidate();
    }

    /** Moves the thumb to the step nearest to value inside the range; true if it moved. */
    public boolean moveTo(float value) {
        // For example, with range 0..10 and step 3, the value 11 clamps to 10, and round(10 / 3) =
        // 3 gives 9.
        float clamped = Math.max(valueFrom, Math.min(valueTo, value));
        if (stepSize > 0.0F) {
            clamped = valueFrom + Math.round((clamped - valueFrom) / stepSize) * stepSize;
            // Rounding up can pass valueTo: with range 0..10 and step 4, the value 10 gives
            // round(2.5) = 3, which is 12, cut back to 10.
            clamped = Math.min(clamped, valueTo);
        }
        // Comparing the snapped value stops listener calls while the finger moves within one step.
        if (clamped == getValue()) {
            return false;
        }
        setValue(clamped);
        return true;
    }

    public void setTrackInactiveTintList(ColorStateList tint) {
        trackInactiveTint = tint;
        invalidate();
    }

    public void setTrackActiveTintList(ColorStateList tint) {
        trackActiveTint = tint;
        invalidate();
    }

    public void setTickInactiveTintList(ColorStateList tint) {
        tickInactiveTint = tint;
        invalidate();
    }

    public void setTickActiveTintList(ColorStateList tint) {
        tickActiveTint = tint;
        invalidate();
    }

    public void setHaloTintList(ColorStateList tint) {
        haloTint = tint;
        invalidate();
    }

    public void setThumbStrokeColor(ColorStateList color) {
        thumbStrokeColor = color;
        updateThumbStroke();
    }

    public void setThumbStrokeWidth(float width) {
        thumbStrokeWidth = width;
        updateThumbStroke();
    }

    private void updateThumbStroke() {
        // The stroke is applied only once a colour is known. A width set first is kept and used
        // when the colour arrives, since both setters call here.
        if (thumbStrokeColor != null) {
            thumbDrawable.setStroke((int) thumbStrokeWidth, thumbStrokeColor);
        }
        invalidate();
    }

    /**
     * Thumb size changes the measured height and the track insets, so these setters request
     * layout, while tint and radius changes only redraw.
     */
    public void setThumbWidth(int width) {
        thumbWidth = width;
        requestLayout();
    }

    public void setThumbHeight(int height) {
        thumbHeight = height;
        requestLayout();
    }

    public void setHaloRadius(int radius) {
        haloRadius = radius;
        invalidate();
    }

    public void setThumbElevation(float elevation) {
    }

    public void setTrackHeight(int height) {
        trackHeight = height;
        requestLayout();
    }

    public void setTickActiveRadius(int radius) {
        tickActiveRadius = radius;
        invalidate();
    }

    public void setTickInactiveRadius(int radius) {
        tickInactiveRadius = radius;
        invalidate();
    }

    public void setThumbTrackGapSize(int size) {
    }

    public void setTrackStopIndicatorSize(int size) {
    }

    public void setTrackInsideCornerSize(int size) {
    }

    public void setLabelBehavior(int behavior) {
    }

    private int trackStart() {
        // For example, paddingLeft 0, trackSidePadding 8, thumbWidth 20 and minTrackSidePadding 12
        // give 0 + max(8, max(10, 12)) = 12.
        return getPaddingLeft() + Math.max(trackSidePadding, Math.max(thumbWidth / 2, minTrackSidePadding));
    }

    private int trackEnd() {
        return getWidth() - getPaddingRight() - Math.max(trackSidePadding, Math.max(thumbWidth / 2, minTrackSidePadding));
    }

    private float thumbX() {
        float range = valueTo - valueFrom;
        // An empty or inverted range (valueTo <= valueFrom) puts the thumb at trackStart instead
        // of dividing by zero or a negative.
        float fraction = range > 0.0F ? (getValue() - valueFrom) / range : 0.0F;
        // For example, range 0..100, value 25 and a track from 12 to 212 give 12 + 0.25 × 200 =
        // 62.
        return trackStart() + fraction * (trackEnd() - trackStart());
    }

    /** The thumb's bounds in this view. */
    public void thumbBounds(Rect bounds) {
        int x = (int) thumbX();
        int y = getHeight() / 2;
        // The thumb is centred vertically; odd sizes lose a pixel because the halves are integer
        // divisions.
        bounds.set(x - thumbWidth / 2, y - thumbHeight / 2, x + thumbWidth / 2, y + thumbHeight / 2);
    }

    private int colorOf(ColorStateList tint) {
        // A missing tint gives colour 0, which is fully transparent, so that part is drawn
        // invisibly.
        return tint == null ? 0 : tint.getColorForState(getDrawableState(), tint.getDefaultColor());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is exact: the larger of thumb and track plus vertical padding, but never
        // under minTouchTargetSize. The width follows the parent's spec.
        int height = Math.max(minTouchTargetSize, Math.max(thumbHeight, trackHeight) + getPaddingTop() + getPaddingBottom());
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2.0F;
        float start = trackStart();
        float end = trackEnd();
        float x = thumbX();
        float half = trackHeight / 2.0F;
        inactiveTrackPaint.setColor(colorOf(trackInactiveTint));
        activeTrackPaint.setColor(colorOf(trackActiveTint));
        // trackRect is reused: it first spans the whole inactive track, then is overwritten with
        // the active part from the start to the thumb.
        trackRect.set(start, y - half, end, y + half);
        canvas.drawRoundRect(trackRect, half, half, inactiveTrackPaint);
        trackRect.set(start, y - half, x, y + half);
        canvas.drawRoundRect(trackRect, half, half, activeTrackPaint);
        if (tickVisible && stepSize > 0.0F && (valueTo - valueFrom) >= stepSize) {
            // Ticks are spaced evenly over the full track; for example, range 0..10 with step 2
            // gives 5 gaps and six ticks. The count is truncated.
            int steps = (int) ((valueTo - valueFrom) / stepSize);
            activeTicksPaint.setColor(colorOf(tickActiveTint));
            activeTicksPaint.setStrokeWidth(tickActiveRadius * 2.0F);
            inactiveTicksPaint.setColor(colorOf(tickInactiveTint));
            inactiveTicksPaint.setStrokeWidth(tickInactiveRadius * 2.0F);
            for (int i = 0; i <= steps; i++) {
                float tickX = start + i * (end - start) / steps;
                // Ticks at or left of the thumb take the active paint.
                canvas.drawPoint(tickX, y, tickX <= x ? activeTicksPaint : inactiveTicksPaint);
            }
        }
        if (thumbPressed || isFocused()) {
            haloPaint.setColor(colorOf(haloTint));
            canvas.drawCircle(x, y, haloRadius, haloPaint);
        }
        // The thumb is drawn last so that it covers the track, ticks and halo.
        Rect bounds = new Rect();
        thumbBounds(bounds);
        // The view state is copied first so that a state-aware fill picks its pressed, focused or
        // disabled colour.
        thumbDrawable.setState(getDrawableState());
        thumbDrawable.setBounds(bounds);
        thumbDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled slider returns false and does not consume the gesture.
        if (!isEnabled()) {
            return false;
        }
        int start = trackStart();
        int end = trackEnd();
        // The fraction can fall outside 0..1 when the finger is past either end; moveTo clamps the
        // resulting value.
        float fraction = end > start ? (event.getX() - start) / (end - start) : 0.0F;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over a drag that began on the slider. The
                // request is released on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                thumbPressed = true;
                activeThumbIndex = 0;
                moveTo(valueFrom + fraction * (valueTo - valueFrom));
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(valueFrom + fraction * (valueTo - valueFrom));
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(valueFrom + fraction * (valueTo - valueFrom));
                // Up reports a click, then falls through to share the release steps with cancel.
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                thumbPressed = false;
                activeThumbIndex = -1;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                return true;
            default:
                // Any other action goes to View's default handling.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
