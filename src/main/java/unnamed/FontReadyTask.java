package unnamed;

import android.graphics.Typeface;

/** Hands a loaded typeface to the font callback that target (a MultiHandler) holds. */
public final class FontReadyTask implements Runnable {
    public final byte kind;
    public MultiHandler target;
    public Typeface typeface;

    public FontReadyTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        ((CompatUtils) target.target).onFontRetrieved(typeface);
    }
}
