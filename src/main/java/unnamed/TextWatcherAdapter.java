package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;

/**
 * Hands a text field's new text, as a String, to onChange after every edit (kind 1; Kotlin's
 * doAfterTextChanged).
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final byte kind;
    public Function1 onChange;

    public TextWatcherAdapter(byte kind) {
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        onChange.invoke(String.valueOf(text));
    }
}
