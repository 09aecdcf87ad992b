/*
 * Layout strategy that positions a view group inside given bounds, filling a result array.
 */
package unnamed;

import android.view.ViewGroup;

public interface GroupLayout extends LayoutStrategy {
    void layout(ViewGroup viewGroup, int left, int top, int right, int bottom, int flags, int[] result);
}
