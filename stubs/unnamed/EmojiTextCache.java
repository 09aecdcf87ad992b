package unnamed;

import android.text.TextPaint;

/** Stand-in for the paint holder TextMeasurer measures with. */
public final class EmojiTextCache {
    public TextPaint paint;
}
