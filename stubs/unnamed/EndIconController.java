package unnamed;

import android.text.TextWatcher;
import android.widget.EditText;

/** Stand-in for Material's EndCompoundLayout (a text field's end icon): only the members the tree's copies call. */
public final class EndIconController {
    public TextWatcher textWatcher;
    public EditText editText;
    public EndIconDelegate endIconDelegate;

    public EndIconDelegate getEndIconDelegate() {
        return endIconDelegate;
    }

    /** Puts the delegate's focus listener, if any, on the edit text. */
    public void setUpDelegate(EndIconDelegate delegate) {
        if (editText != null && delegate.getFocusChangeListener() != null) {
            editText.setOnFocusChangeListener(delegate.getFocusChangeListener());
        }
    }
}
