/*
 * Runs the shared window-insets setup on each activity right after it is created, using the
 * activity-lifecycle callback.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityInsetsCallbacks extends ActivityLifecycleAdapter {
    @Override
    public void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        int mode = EdgeToEdgeConfig.mode;
        WindowInsetsHelper2.apply(activity);
    }
}
