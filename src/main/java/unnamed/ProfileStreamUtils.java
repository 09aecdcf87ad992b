package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Reads baseline-profile streams (ProfileInstaller's Encoding); the version this device wants. */
public final class ProfileStreamUtils {
    /** Profile version 015 (Android S and later). */
    public static final byte[] SUPPORTED_VERSION = {'0', '1', '5', 0};

    private ProfileStreamUtils() {
    }

    /** Whether text contains part, case-sensitive (Kotlin's CharSequence.contains). */
    public static boolean contains(CharSequence text, CharSequence part) {
        return kotlin.text.StringsKt.contains(text, part, false);
    }

    /** Exactly count bytes; a stream that ends first throws IllegalStateException. */
    public static byte[] readBytes(InputStream stream, int count) throws IOException {
        byte[] bytes = new byte[count];
        int offset = 0;
        while (offset < count) {
            int read = stream.read(bytes, offset, count - offset);
            if (read < 0) {
                throw new IllegalStateException("Not enough bytes to read: " + count);
            }
            offset += read;
        }
        return bytes;
    }
}
