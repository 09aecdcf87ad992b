package unnamed;

import android.content.Context;
import android.widget.Switch;

/** The on/off switch at the end of a settings or word row (the platform Switch). */
public class SwitchView extends Switch {
    public SwitchView(Context context) {
        super(context);
    }
}
