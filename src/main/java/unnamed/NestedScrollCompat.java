/*
 * Static pass-throughs that forward a child view's nested scrolling and flinging calls to the
 * matching ViewParent callbacks, returning the parent's answer where there is one.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

public abstract class NestedScrollCompat {
    /**
     * Returns whether the parent consumed the fling or otherwise reacted to it.
     */
    public static boolean nestedFling(ViewParent viewParent, View view, float f2, float f3, boolean z) {
        return viewParent.onNestedFling(view, f2, f3, z);
    }

    public static boolean nestedPreFling(ViewParent viewParent, View view, float f2, float f3) {
        return viewParent.onNestedPreFling(view, f2, f3);
    }

    /**
     * The parent writes the distances it consumed into iArr, x at index 0 and y at index 1.
     */
    public static void nestedPreScroll(ViewParent viewParent, View view, int i, int i2, int[] iArr) {
        viewParent.onNestedPreScroll(view, i, i2, iArr);
    }

    public static void nestedScroll(ViewParent viewParent, View view, int i, int i2, int i3, int i4) {
        viewParent.onNestedScroll(view, i, i2, i3, i4);
    }

    public static void nestedScrollAccepted(ViewParent viewParent, View view, View view2, int i) {
        viewParent.onNestedScrollAccepted(view, view2, i);
    }

    /**
     * True means the parent accepts the nested scroll for the given axes.
     */
    public static boolean startNestedScroll(ViewParent viewParent, View view, View view2, int i) {
        return viewParent.onStartNestedScroll(view, view2, i);
    }

    public static void stopNestedScroll(ViewParent viewParent, View view) {
        viewParent.onStopNestedScroll(view);
    }
}
