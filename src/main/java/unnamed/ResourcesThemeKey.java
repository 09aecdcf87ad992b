/*
 * Pairs a Resources object with a Theme so the pair can serve as a hash key.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ResourcesThemeKey {
    public Resources resources;
    public Resources.Theme theme;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only an exact ResourcesThemeKey matches, not a subclass. resources is compared with
        // equals, while a null theme is allowed on either side.
        if (obj != null && ResourcesThemeKey.class == obj.getClass()) {
            ResourcesThemeKey resourcesThemeKey = (ResourcesThemeKey) obj;
            if (this.resources.equals(resourcesThemeKey.resources) && Objects.equals(this.theme, resourcesThemeKey.theme)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash uses the same two fields as equals, so equal keys always hash alike.
        return Objects.hash(this.resources, this.theme);
    }
}
