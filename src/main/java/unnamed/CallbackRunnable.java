package unnamed;

import android.graphics.Typeface;

/** Hands a retrieved typeface to its font callback on the main thread (kind 3). */
public final class CallbackRunnable implements Runnable {
    public final byte kind;
    public CompatUtils target;
    public Typeface typeface;

    public CallbackRunnable(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        target.onFontRetrieved(typeface);
    }
}
