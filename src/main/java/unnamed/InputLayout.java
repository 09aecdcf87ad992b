package unnamed;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A text field with its label (Material's TextInputLayout): a vertical layout around one
 * EditText, which gets the hint; end icon mode 2 (password toggle) hides the typed text.
 */
public class InputLayout extends LinearLayout {

    public EditText editText;
    private CharSequence hint;
    private int endIconMode;

    public InputLayout(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        applyToEditText();
    }

    /** 2 is END_ICON_PASSWORD_TOGGLE; other modes leave the text as typed. */
    public void setEndIconMode(int mode) {
        this.endIconMode = mode;
        applyToEditText();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            editText = (EditText) child;
            applyToEditText();
        }
        super.addView(child, index, params);
    }

    private void applyToEditText() {
        if (editText == null) {
            return;
        }
        editText.setHint(hint);
        if (endIconMode == 2) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
