package unnamed;

import android.view.View;
import android.widget.EditText;

/** Stand-in for Material's EndIconDelegate (what an end-icon mode does to its edit text): only the members the tree's copies call. */
public abstract class EndIconDelegate {
    /** The focus listener this mode puts on the edit text, or null for none. */
    public View.OnFocusChangeListener getFocusChangeListener() {
        return null;
    }

    /** Told when the layout gets a new edit text; nothing to do by default. */
    public void onEditTextAttached(EditText editText) {
    }
}
