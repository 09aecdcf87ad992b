package unnamed;

import android.widget.EditText;

import java.lang.ref.WeakReference;

/** Waits for the emoji support to load on behalf of one EditText (SpannableTextWatcher). */
public final class SpanCache {
    public final byte kind;
    public WeakReference<EditText> editText;

    public SpanCache(byte kind) {
        this.kind = kind;
    }
}
