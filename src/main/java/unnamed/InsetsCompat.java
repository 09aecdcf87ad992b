/*
 * Static helper that builds a platform Insets from left, top, right and bottom.
 */
package unnamed;

import android.graphics.Insets;

public abstract class InsetsCompat {
    public static Insets createInsets(int i, int i2, int i3, int i4) {
        return Insets.of(i, i2, i3, i4);
    }
}
