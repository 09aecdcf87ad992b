/*
 * Holds a text measuring setup: an EmojiTextCache wrapping a TextPaint at text size 10, plus a
 * TextConfig. measuring starts false.
 */
package unnamed;

import android.text.TextPaint;

import java.lang.invoke.VarHandle;

public final class TextMeasurer {

    public final EmojiTextCache paint;
    public final TextConfig config;

    public boolean measuring = false;

    public static final ModeTag DEFAULT_CONFIG = new ModeTag((byte) 21);

    public TextMeasurer(TextConfig config) {
        EmojiTextCache cache = new EmojiTextCache();
        TextPaint textPaint = new TextPaint();
        cache.paint = textPaint;
        textPaint.setTextSize(10.0f);
        VarHandle.storeStoreFence();
        this.paint = cache;
        this.config = config;
    }
}
