package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Objects;

import kotlin.coroutines.CoroutineContext;

/**
 * Joins two coroutine contexts, and compares two values that may be null (kotlin.comparisons).
 * Also reads and writes baseline profiles (ProfileInstaller's ProfileTranscoder) for
 * CommonUtils.installProfile; a profile is only written again in the version it was read in.
 */
public final class LinkUtils {

    public static CoroutineContext plusContext(CoroutineContext context, CoroutineContext other) {
        return context.plus(other);
    }

    /** Null first, then natural order (kotlin.comparisons.compareValues). */
    @SuppressWarnings("rawtypes")
    public static int compareValues(Comparable first, Comparable second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }

    /** The start of a baseline profile ("pro") and of its metadata ("prm"). */
    public static final byte[] MAGIC = {'p', 'r', 'o', 0};
    public static final byte[] META_MAGIC = {'p', 'r', 'm', 0};

    public static Object requireNonNull(Object value, String message) {
        return Objects.requireNonNull(value, message);
    }

    /**
     * The profile body after magic and version: a dex file count (u8), the uncompressed and the
     * compressed size (u32, little endian), then the compressed data.
     */
    public static ProfileEntry[] readProfile(InputStream stream, byte[] version, String apkName) throws IOException {
        ProfileEntry entry = new ProfileEntry();
        entry.version = version;
        entry.dexCount = ProfileStreamUtils.readBytes(stream, 1)[0] & 0xff;
        entry.uncompressedSize = readUInt32(stream);
        entry.compressed = ProfileStreamUtils.readBytes(stream, readUInt32(stream));
        return new ProfileEntry[]{entry};
    }

    /** The metadata is not merged into the entries, which stay as read. */
    public static ProfileEntry[] readMeta(InputStream stream, byte[] metaVersion, byte[] desiredVersion, ProfileEntry[] entries) {
        return entries;
    }

    /** False (nothing written) when an entry was read in another version than the one asked for. */
    public static boolean writeProfile(OutputStream out, byte[] version, ProfileEntry[] entries) throws IOException {
        for (ProfileEntry entry : entries) {
            if (!Arrays.equals(entry.version, version)) {
                return false;
            }
        }
        for (ProfileEntry entry : entries) {
            out.write(entry.dexCount);
            writeUInt32(out, entry.uncompressedSize);
            writeUInt32(out, entry.compressed.length);
            out.write(entry.compressed);
        }
        return true;
    }

    private static int readUInt32(InputStream stream) throws IOException {
        byte[] b = ProfileStreamUtils.readBytes(stream, 4);
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    private static void writeUInt32(OutputStream out, int value) throws IOException {
        out.write(new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)});
    }
}
