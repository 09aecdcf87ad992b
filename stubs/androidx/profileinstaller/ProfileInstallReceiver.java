package androidx.profileinstaller;

import android.content.BroadcastReceiver;

/** Stand-in for AndroidX's ProfileInstallReceiver: the profile installer's BroadcastReceiver, given its result code. */
public abstract class ProfileInstallReceiver extends BroadcastReceiver {
}
