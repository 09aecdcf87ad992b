package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;

/** A context with a theme overlay applied (AppCompat's ContextThemeWrapper); themeResId is that overlay. */
public class ThemeWrapper extends ContextThemeWrapper {
    public final int themeResId;

    public ThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
