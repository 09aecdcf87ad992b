/*
 * Plain holder for a ColorStateList, a Configuration and an int of flags.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;

public final class ResourceSnapshot {
    public ColorStateList colorStateList;
    public Configuration configuration;
    public int uiModeFlags;
}
