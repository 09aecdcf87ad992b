/*
 * Arranges child chips in left-to-right rows that wrap at the available width, with one fixed gap
 * between chips and between rows. onMeasure and onLayout apply the same wrap test, so the rows
 * placed in layout match the height worked out in measure when both see the same width.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A group of chips laid out in rows: each chip goes right of the last one, or to a new row when the width is full. */
public class CheckableGroup extends ViewGroup {
    /** Which chips are checked; chips join it as they are added (CheckableChildListener). */
    public final CheckedState checkedState = new CheckedState();
    private final int spacing;

    public CheckableGroup(Context context) {
        super(context);
        // The gap is 8dp in pixels, used both between chips in a row and between rows; at density
        // 2.0 it is 16px.
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
        CheckableChildListener children = new CheckableChildListener();
        // The listener is given this group before it is installed, so it can reach the group for
        // every child added afterwards.
        children.group = this;
        super.setOnHierarchyChangeListener(children);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so every visible chip stays in one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // x > 0 keeps a chip wider than the row on a row of its own instead of leaving an
            // empty row. At spacing 8 and maxWidth 200, chips of 120 and 90 give x = 128, then 128
            // + 90 = 218 > 200, so the second chip wraps.
            if (bounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            // x already includes a trailing gap, so the gap is taken off before the row width is
            // compared.
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The loop only adds a row's height when it wraps, so the last row is added here.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        int width = bounded ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int maxRight = right - left - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            // Same rule as onMeasure, with x offset by the left padding, so rows break at the same
            // chips.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
