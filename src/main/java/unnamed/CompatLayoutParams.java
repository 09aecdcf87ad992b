/*
 * A LinearLayout.LayoutParams subclass that adds nothing of its own: each constructor passes
 * straight to the matching superclass constructor, whether it gets XML attributes, another params
 * object, margin params, or a width and height.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CompatLayoutParams extends LinearLayout.LayoutParams {
    public CompatLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CompatLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public CompatLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public CompatLayoutParams(int i, int i2) {
        super(i, i2);
    }
}
