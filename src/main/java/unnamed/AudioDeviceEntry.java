/*
 * A value object for an audio device: entries with equal type and address are equal, and their
 * hash is built from those same two fields.
 */
package unnamed;

/** An audio device reduced to its type and address, comparable by value. */
public final class AudioDeviceEntry {
    public final int type;
    public final String address;

    public AudioDeviceEntry(int type, String address) {
        this.type = type;
        this.address = address;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AudioDeviceEntry && ((AudioDeviceEntry) other).type == type
                && ((AudioDeviceEntry) other).address.equals(address);
    }

    @Override
    public int hashCode() {
        // Mixes the two fields equals compares, so equal entries hash alike; e.g. type 7 with
        // address "a" gives 7 * 31 + 97 = 314.
        return type * 31 + address.hashCode();
    }

    @Override
    public String toString() {
        return "AudioDevice(type=" + type + ", address=" + address + ")";
    }
}
