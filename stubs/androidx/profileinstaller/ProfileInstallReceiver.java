package androidx.profileinstaller;

import android.content.BroadcastReceiver;

/** The profile installer's receiver (AndroidX's ProfileInstallReceiver): a BroadcastReceiver given the install result code. */
public abstract class ProfileInstallReceiver extends BroadcastReceiver {
}
