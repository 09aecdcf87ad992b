package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** The check box of the list rows (Material's check box in the original). */
public class CheckBoxView extends CheckBox {
    public static final Object Companion = new Object();

    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
