package unnamed;

import android.view.View;

/** ViewCompat's per-API calls that the platform view now has. */
public final class ViewApiHelper {
    private ViewApiHelper() {
    }

    public static float getElevation(View view) {
        return view.getElevation();
    }
}
