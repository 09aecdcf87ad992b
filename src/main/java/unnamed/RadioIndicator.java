package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/** The radio mark at the end of a choice row; the row, not the mark, takes the taps. */
public class RadioIndicator extends RadioButton {
    public RadioIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
