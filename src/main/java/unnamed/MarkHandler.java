package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.File;

import kotlin.jvm.functions.Function1;

/**
 * The stat (kind 0) and sha256 (kind 1) functions that ModeTag.verifyFileMarks gets from
 * ModelStore.openModelFiles: both read the descriptor opened for the file's name in cache, so the
 * file checked is the file handed to the engine.
 */
public final class MarkHandler implements Function1 {
    public final byte kind;
    public ParcelFileDescriptorCache cache;

    public MarkHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object file) {
        String name = ((File) file).getName();
        if (kind == 0) {
            // /proc/self/fd/N names the open file itself, whatever is at the path now.
            return cache.descriptors.containsKey(name) ? ModelStore.statFile(new File(cache.getFdPath(name))) : null;
        }
        PreadInputStream stream = new PreadInputStream();
        stream.fd = ((ParcelFileDescriptor) MapHelpers.requireValue(cache.descriptors, name)).getFileDescriptor();
        try {
            return CommonUtils.sha256Hex(stream, () -> { });
        } catch (Exception e) {
            throw rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
