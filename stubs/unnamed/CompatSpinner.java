package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Spinner;

/** Stand-in for AppCompat's AppCompatSpinner: only the members SpinnerDropdown reads. */
public class CompatSpinner extends Spinner {
    public final Rect popupPadding = new Rect();
    public int dropDownWidth = -2;

    public CompatSpinner(Context context) {
        super(context);
    }

    /** The widest of the adapter's rows plus the background's side padding. */
    public int measureContentWidth(SpinnerListAdapter adapter, Drawable background) {
        int width = 0;
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int count = adapter == null ? 0 : adapter.getCount();
        // Measures every row, unlike AppCompat, which measures at most 15 rows around the current
        // selection and reuses one view per view type.
        for (int i = 0; i < count; i++) {
            View row = adapter.getView(i, null, this);
            row.measure(spec, spec);
            width = Math.max(width, row.getMeasuredWidth());
        }
        if (background != null) {
            background.getPadding(popupPadding);
            width += popupPadding.left + popupPadding.right;
        }
        return width;
    }
}
