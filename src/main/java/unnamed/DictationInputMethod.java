/*
 * Input method attached to an accessibility service that logs each input start and keeps, in a
 * volatile flag readable from other threads, whether a composing candidates range is live; the
 * flag is cleared when input finishes. currentInputSnapshot copies the package name and input type
 * of the current editor, or returns null when there is no input connection or no editor info.
 */
package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.InputMethod;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import java.lang.invoke.VarHandle;

public final class DictationInputMethod extends InputMethod {
    public volatile boolean inputActive;

    public DictationInputMethod(AccessibilityService service) {
        super(service);
    }

    @Override
    public final void onStartInput(EditorInfo editorInfo, boolean restarting) {
        editorInfo.getClass();
        super.onStartInput(editorInfo, restarting);
        // Masks out the platform class and variation bits of the input type; for a text password
        // field with inputType 0x81 this logs 1/128.
        int inputClass = editorInfo.inputType & 0x0000000F;
        int inputVariation = editorInfo.inputType & 0x00000FF0;
        Log.i("Diktant", "ime start input=" + inputClass + "/" + inputVariation + " restarting=" + (restarting ? 1 : 0));
    }

    @Override
    public final void onFinishInput() {
        this.inputActive = false;
    }

    // Input counts as active while a non-empty candidates range exists
    @Override
    public final void onUpdateSelection(
            int oldSelStart,
            int oldSelEnd,
            int newSelStart,
            int newSelEnd,
            int candidatesStart,
            int candidatesEnd) {
        // For example candidates (2, 5) set the flag, while (3, 3) or (-1, -1) clear it.
        this.inputActive = candidatesStart >= 0 && candidatesStart < candidatesEnd;
    }

    public final EditorInfoSnapshot currentInputSnapshot() {
        if (getCurrentInputConnection() != null) {
            EditorInfo currentInputEditorInfo = getCurrentInputEditorInfo();
            if (currentInputEditorInfo != null) {
                String string = currentInputEditorInfo.packageName;
                int inputType = currentInputEditorInfo.inputType;
                EditorInfoSnapshot snapshot = new EditorInfoSnapshot();
                snapshot.packageName = string;
                snapshot.inputType = inputType;
                VarHandle.storeStoreFence();
                return snapshot;
            }
        }
        return null;
    }
}
