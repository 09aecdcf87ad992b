package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/** The check mark at the end of a choice row; the row's click listener decides which one is checked. */
public class CheckableRow extends RadioButton {

    public CheckableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
