/*
 * Handles clicks with one listener class, where the action byte decides what the click does to the
 * object held in target. It can clear a password field, toggle a popup, show or hide a text view,
 * update a row state, or switch password masking; any other action calls get on a background task.
 * target is assigned after construction and must have the type the action expects, or the cast in
 * onClick throws ClassCastException.
 */
package unnamed;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class ActionClickListener implements View.OnClickListener {

        /**
         * Codes 0 to 4 have their own case; every other value takes the default branch.
         */
        public final byte action;

        public Object target;

        public ActionClickListener(byte action) {
            this.action = action;
        }

        @Override
        public final void onClick(View view) {
            switch (this.action) {
                case 0:
                    PasswordToggleDelegate delegate = (PasswordToggleDelegate) this.target;
                    EditText editText = delegate.editText;
                    if (editText != null) {
                        Editable text = editText.getText();
                        if (text != null) {
                            // The text is cleared only when the field has one. The icon refresh
                            // still runs whenever the EditText exists.
                            text.clear();
                        }
                        delegate.refreshIconVisibility();
                        return;
                    }
                    return;
                case 1:
                    ((PopupController) this.target).toggle();
                    return;
                case 2:
                    TextView textView2 = (TextView) this.target;
                    // 8 is View.GONE and 0 is View.VISIBLE, so a gone view becomes visible and a
                    // visible or invisible one becomes gone.
                    textView2.setVisibility(
                            (textView2.getVisibility() == 8) ? 0 : 8);
                    return;
                case 3:
                    RowState rowState = (RowState) this.target;
                    rowState.update();
                    return;
                case 4:
                    PasswordToggleDelegate toggleDelegate = (PasswordToggleDelegate) this.target;
                    EditText passwordField = toggleDelegate.editText;
                    if (passwordField != null) {
                        // The caret position is read before the masking changes. It is put back
                        // afterwards unless it is negative, which means there is no selection.
                        int selectionEnd = passwordField.getSelectionEnd();
                        EditText currentField = toggleDelegate.editText;
                        // The field counts as masked only while its transformation is a
                        // PasswordTransformationMethod. A masked field is unmasked; any other
                        // transformation, including none, gets the mask.
                        boolean masked = currentField != null
                                && currentField.getTransformationMethod() instanceof PasswordTransformationMethod;
                        EditText targetField = toggleDelegate.editText;
                        if (masked) {
                            targetField.setTransformationMethod(null);
                        } else {
                            targetField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        if (selectionEnd >= 0) {
                            toggleDelegate.editText.setSelection(selectionEnd);
                        }
                        toggleDelegate.refreshIconVisibility();
                    }
                    return;
                default:
                    BackgroundTask task = (BackgroundTask) this.target;
                    // Any action value other than 0 to 4 lands here, and the value returned by get
                    // is discarded.
                    task.get();
                    return;
            }
        }
    }
