package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Keeps what the last profile install did (ProfileInstaller's ProfileVerifier): whether a profile
 * was written by a forced install.
 */
public final class ProfileInstallerResult {
    public static volatile Boolean lastWritten;

    private ProfileInstallerResult() {
    }

    public static void writeVerification(Context context, boolean written) {
        lastWritten = written;
        Log.d("ProfileInstaller", "verification " + context.getPackageName() + " written=" + written);
    }
}
