package unnamed;

import android.graphics.Typeface;

/** Stand-in for AppCompat's AppCompatTextHelper as the font callback sees it: only the fields it uses. */
public final class FontRequest {
    public boolean enabled;
    public Typeface typeface;
    public int style;
}
