/*
 * Measures child views along one axis of a list layout. Variant 0 uses horizontal edges and
 * padding; any other variant uses vertical ones. Decorated edges push a child's bounds outward by
 * its decoration insets and margins. The space methods read the layout held in delegateState,
 * which must be set before they are called.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class OrientationHelper {
   public final byte variant;
   public LayoutManager delegateState;

   public OrientationHelper(byte variant) {
      this.variant = variant;
   }

   public final int getDecoratedEnd(View view) {
      byte variant = this.variant;
      int end = 0;
      switch (variant) {
         case 0:
            // Example: right 100, right inset 4 and right margin 8 give an end of 112.
            end = view.getRight() + ((ListLayoutParams) view.getLayoutParams()).decorInsets.right + ((ViewGroup.MarginLayoutParams) (ListLayoutParams) view.getLayoutParams()).rightMargin;
            break;
         default:
            end = view.getBottom() + ((ListLayoutParams) view.getLayoutParams()).decorInsets.bottom + ((ViewGroup.MarginLayoutParams) (ListLayoutParams) view.getLayoutParams()).bottomMargin;
      }

      return end;
   }

   public final int getDecoratedStart(View view) {
      byte variant = this.variant;
      int start = 0;
      switch (variant) {
         case 0:
            start = view.getLeft() - ((ListLayoutParams) view.getLayoutParams()).decorInsets.left - ((ViewGroup.MarginLayoutParams) (ListLayoutParams) view.getLayoutParams()).leftMargin;
            break;
         default:
            start = view.getTop() - ((ListLayoutParams) view.getLayoutParams()).decorInsets.top - ((ViewGroup.MarginLayoutParams) (ListLayoutParams) view.getLayoutParams()).topMargin;
      }

      return start;
   }

   public final int getSpaceRemaining() {
      byte variant = this.variant;
      int space = 0;
      switch (variant) {
         case 0:
            // Returns the coordinate where content ends, which is the layout width minus the right
            // padding. Width 500 and padding 16 give 484.
            space = this.delegateState.width - this.delegateState.getPaddingRight();
            break;
         default:
            space = this.delegateState.height - this.delegateState.getPaddingBottom();
      }

      return space;
   }

   public final int getTotalSpace() {
      byte variant = this.variant;
      int space = 0;
      switch (variant) {
         case 0:
            // Returns only the start padding, which is the coordinate where content begins.
            space = this.delegateState.getPaddingLeft();
            break;
         default:
            space = this.delegateState.getPaddingTop();
      }

      return space;
   }
}
