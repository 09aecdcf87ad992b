package unnamed;

import android.content.Context;
import android.widget.EditText;

/** The text box inside an InputLayout (Material's TextInputEditText). */
public class EditField extends EditText {
    public EditField(Context context) {
        super(context);
    }
}
