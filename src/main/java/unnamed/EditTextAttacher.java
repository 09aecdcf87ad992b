/*
 * Moves the end-icon state's text watcher and focus listener from its previous EditText to the one
 * the given InputLayout holds now. Nothing happens when the layout still holds the same EditText.
 * The old view loses its focus listener only if that listener is still the delegate's own. The
 * delegate is notified and set up again even when the new EditText is null.
 */
package unnamed;

import android.text.TextWatcher;
import android.widget.TextView;

public final class EditTextAttacher {
    public EndIconController state;

    public final void setEditText(InputLayout textInputLayout) {
        EndIconController state = this.state;
        TextWatcher currentWatcher = state.textWatcher;
        if (state.editText != textInputLayout.getEditText()) {
            if (state.editText != null) {
                TextView textView = state.editText;
                textView.removeTextChangedListener(currentWatcher);
                if (state.editText.getOnFocusChangeListener() == state.getEndIconDelegate().getFocusChangeListener()) {
                    state.editText.setOnFocusChangeListener(null);
                }
            }
            state.editText = textInputLayout.getEditText();
            if (state.editText != null) {
                state.editText.addTextChangedListener(currentWatcher);
            }
            state.getEndIconDelegate().onEditTextAttached(state.editText);
            state.setUpDelegate(state.getEndIconDelegate());
        }
    }
}
