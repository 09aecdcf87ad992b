package unnamed;

/** Headset group used for recording: Bluetooth SCO or LE audio; label is what the log shows. */
public enum AudioDeviceType {
    SCO("sco"),
    BLE("ble");

    public final String label;

    AudioDeviceType(String label) {
        this.label = label;
    }
}
