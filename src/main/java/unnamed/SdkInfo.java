package unnamed;

import android.os.Build;

/** The device's Android API level (kotlin's platform-implementations check), or null if unknown. */
public final class SdkInfo {
    public static final Integer sdkInt = Build.VERSION.SDK_INT;

    private SdkInfo() {
    }
}
