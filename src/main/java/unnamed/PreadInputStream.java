/*
 * InputStream over a file descriptor that reads with positional pread at its own position field
 * and advances that field by each count read. Reads therefore neither use nor move the
 * descriptor's shared file offset.
 */
package unnamed;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.InterruptedIOException;

/* label(s): io, binary, raw */
public final class PreadInputStream extends InputStream {
    public FileDescriptor fd;
    public long position;

    @Override
    public final int read() throws InterruptedIOException {
        byte[] single = new byte[1];
        // Masking to 0–255 keeps a byte such as 0xFF from returning -1, which would mean end of
        // stream.
        return read(single, 0, 1) <= 0 ? -1 : single[0] & 255;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws InterruptedIOException {
        if (length == 0) return 0;
        int r;
        try {
            r = Os.pread(this.fd, buffer, offset, length, this.position);
        } catch (ErrnoException e) {
            // Propagate the errno failure unchanged without declaring it.
            throw sneakyThrow(e);
        }
        // pread returning 0 at end of file, or any non-positive count, is reported as -1, and
        // position is left unchanged.
        if (r <= 0) return -1;
        this.position += (long) r;
        return r;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
