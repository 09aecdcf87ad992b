package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

/** App-op checks (AndroidX AppOpsManagerCompat) handed on to android.app.AppOpsManager. */
public final class AppOpsUtils {
    private AppOpsUtils() {
    }

    public static AppOpsManager getAppOpsManager(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    /** Without a manager the op counts as not allowed (MODE_IGNORED). */
    public static int checkOpNoThrow(AppOpsManager manager, String op, int uid, String packageName) {
        return manager == null ? AppOpsManager.MODE_IGNORED : manager.checkOpNoThrow(op, uid, packageName);
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }
}
