package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/** The check mark at the end of a choice row; the row's click listener decides which one is checked. */
public class CheckableRow extends RadioButton {
    /** The companion object the decompiled callers read before making a row mark. */
    public static final Object companion = new Object();

    public CheckableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
