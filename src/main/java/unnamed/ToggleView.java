package unnamed;

import android.content.Context;
import android.widget.CheckBox;

/** A check box, as in the clear-history dialog's "also delete recordings" option. */
public class ToggleView extends CheckBox {
    public ToggleView(Context context) {
        super(context);
    }
}
