package unnamed;

/**
 * The last 256000 bytes (8 s of 16 kHz mono 16-bit PCM) of the take. The recording thread writes
 * it; readers copy out of data under the ring's lock. writePos is the next byte to write and size
 * the number of valid bytes.
 */
public final class PcmRing {
    public final byte[] data = new byte[256000];
    public int writePos;
    public int size;

    public synchronized void write(byte[] chunk, int length) {
        int offset = 0;
        // Only the newest bytes of a chunk larger than the ring can survive.
        if (length > data.length) {
            offset = length - data.length;
            length = data.length;
        }
        int head = Math.min(length, data.length - writePos);
        System.arraycopy(chunk, offset, data, writePos, head);
        System.arraycopy(chunk, offset + head, data, 0, length - head);
        writePos = (writePos + length) % data.length;
        size = Math.min(data.length, size + length);
    }

    public synchronized void clear() {
        writePos = 0;
        size = 0;
    }
}
