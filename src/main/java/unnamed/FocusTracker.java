package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

/**
 * A small three-slot holder. As the service's last focus: source = the time the field was seen
 * (elapsedRealtime, Long), handle = its package, flag = password. As the recorder's routing:
 * source = the "use the Bluetooth microphone" setting, handle = the AudioManager, flag = whether
 * a communication device was set. As the recorder's meter: source = the level flow (dBFS).
 */
public final class FocusTracker {
    public Object source;
    public Object handle;
    public boolean flag;

    /** The device's type and address (empty when it has none). */
    public static AudioDeviceEntry describe(AudioDeviceInfo device) {
        String address = device.getAddress();
        return new AudioDeviceEntry(device.getType(), address == null ? "" : address);
    }

    /** Undoes the communication device set for a headset take, if one was set. */
    public void restoreRouting() {
        if (!flag) return;
        flag = false;
        try {
            ((AudioManager) handle).clearCommunicationDevice();
        } catch (RuntimeException ex) {
            HashUtils.logError(ex, "routing restore failed ", "Diktant");
        }
    }
}
