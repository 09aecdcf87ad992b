package unnamed;

import java.io.InputStream;

import kotlin.io.ByteStreamsKt;

/** Reads a stream to its end (kotlin.io's readBytes). */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static byte[] readBytes(InputStream stream) {
        return ByteStreamsKt.readBytes(stream);
    }
}
