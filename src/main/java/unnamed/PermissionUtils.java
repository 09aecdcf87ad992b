/*
 * Static wrappers over the platform AppOpsManager and Context, so callers reach op names, proxy
 * notes and system services through one place.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

/** Permission-to-op lookups and proxy notes (AndroidX AppOpsManagerCompat) on the platform API. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    /**
     * Returns the op's mode code instead of throwing SecurityException when the op is denied.
     */
    public static int noteProxyOpNoThrow(AppOpsManager manager, String op, String proxiedPackageName) {
        return manager.noteProxyOpNoThrow(op, proxiedPackageName);
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
