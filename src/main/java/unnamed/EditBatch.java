package unnamed;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/** The input connection that the emoji EditText helper (PrefsStore kind 3) wraps around the IME's. */
public final class EditBatch extends InputConnectionWrapper {
    public EditText editText;
    public Object helper;

    public EditBatch(InputConnection target, boolean mutable) {
        super(target, mutable);
    }
}
