/*
 * Runs emoji span processing as the user types into an EditText, and offers a helper that
 * reprocesses a field's whole text. Typed insertions are processed at once when the emoji helper's
 * load state allows. Otherwise a lazily created SpanCache is registered to be called back.
 * restoreSelection keeps the selection in place around a full reprocess.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.invoke.VarHandle;
import java.lang.ref.WeakReference;

public final class SpannableTextWatcher implements TextWatcher {

    public EditText editText;

    public boolean enabled;

    public SpanCache spanCache;

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        EditText editText = this.editText;
        // Deletions (before > count), disabled watching, edit-mode previews, a missing emoji
        // helper and non-Spannable text are all skipped.
        if (editText.isInEditMode() || !this.enabled || EmojiTextHelper.instance == null || before > count || !(text instanceof Spannable)) {
            return;
        }
        int loadState = EmojiTextHelper.getInstance().getLoadState();
        // Load state 1 processes only the inserted range, start to start + count. States 0 and 3
        // register the callback, and any other state does nothing.
        if (loadState != 0) {
            if (loadState != 1) {
                if (loadState != 3) {
                    return;
                }
            } else {
                EmojiTextHelper.getInstance().process((Spannable) text, start, count + start);
                return;
            }
        }
        EmojiTextHelper helper = EmojiTextHelper.getInstance();
        SpanCache cache = this.spanCache;
        // One SpanCache is created per watcher and reused. It holds the EditText weakly, so the
        // registered callback does not keep the view alive.
        if (cache == null) {
            cache = new SpanCache((byte) 0);
            cache.editText = new WeakReference<>(editText);
            VarHandle.storeStoreFence();
            this.spanCache = cache;
        }
        helper.registerCallback(cache);
    }

    public static void restoreSelection(EditText editText, int i) {
        // Only mode 1 on an attached field is reprocessed; any other call returns at once.
        if (i != 1 || editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        Editable text = editText.getEditableText();
        // The selection is read before processing and put back afterwards.
        int selectionStart = Selection.getSelectionStart(text);
        int selectionEnd = Selection.getSelectionEnd(text);
        EmojiTextHelper helper = EmojiTextHelper.getInstance();
        int length = 0;
        if (text != null) {
            helper.getClass();
            length = text.length();
        }
        helper.process(text, 0, length);
        // A selection from 3 to 5 is restored as it was. If only one end is valid, the cursor is
        // placed at that end.
        if (selectionStart >= 0) {
            if (selectionEnd >= 0) {
                Selection.setSelection(text, selectionStart, selectionEnd);
                return;
            } else {
                Selection.setSelection(text, selectionStart);
                return;
            }
        }
        if (selectionEnd >= 0) {
            Selection.setSelection(text, selectionEnd);
        }
    }
}
