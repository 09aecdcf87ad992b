/*
 * Screens content from a content URI and copies it into destFile, returning a ShareRejectReason,
 * or null when the copy succeeded. It first reads the provider's _size column and MIME type and
 * rejects by size or type before opening anything. It then streams the data in 64 KiB chunks under
 * the same size limit, so the limit holds even when no size was reported. The producer scope is
 * checked for closedForSend between stages, which ends the work with a CancellationException, and
 * its lastActivity is stamped after each written chunk.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

public final class ContentCopier implements Function1 {

    public ContentResolver resolver;
    /**
     * Passed to both the size query and the descriptor open, so either provider call can be
     * cancelled.
     */
    public CancellationSignal signal;

    /**
     * Receives the input stream once it is open, making the stream reachable through this
     * reference while the copy runs.
     */
    public AtomicReference streamRef;

    public Uri uri;
    public String mimeType;
    /**
     * The copy target; it is opened only after the size and type checks pass.
     */
    public File destFile;

    @Override
    public Object invoke(Object o) {
        try {
            ProducerScope scope = (ProducerScope) o;
            String mimeType = this.mimeType;
            // Stays null when the provider has no row, reports no size, or the query fails; a null
            // size skips the up-front size check.
            Long sizeFromDb = null;
            try {
                ContentResolver resolver = this.resolver;
                Cursor cursor = resolver.query(this.uri, new String[]{"_size"}, null, null, null, this.signal);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst() && !cursor.isNull(0)) {
                            sizeFromDb = cursor.getLong(0);
                        }
                    } catch (Throwable cursorError) {
                        try {
                            throw cursorError;
                        } catch (Throwable rethrown) {
                            // The cursor is closed with the original error attached, and the error
                            // is then rethrown.
                            CompatUtils.closeFinally(cursor, cursorError);
                            throw rethrown;
                        }
                    }
                    cursor.close();
                }
            } catch (Exception queryError) {
                // A failed query does not end the work, because the copy loop still enforces the
                // limit.
                sizeFromDb = null;
            }
            // Checked after the query, so a collector that stopped listening ends the work before
            // any file is touched.
            if (scope.closedForSend) {
                throw new CancellationException("share given up");
            }
            try {
                String resolvedMime = this.resolver.getType(this.uri);
                if (resolvedMime != null) {
                    mimeType = resolvedMime;
                }
            } catch (Exception typeError) {
                // Keep the given type when the provider cannot report one.
            }
            // Size limit: 50 MiB for video, 200 MiB otherwise.
            long limit = 209715200L;
            // Null means the content is accepted so far; any non-null reason is returned without
            // copying.
            ShareRejectReason validationFailureReason;
            // For example, a video/mp4 reporting 62914560 bytes exceeds 52428800 and gets
            // VIDEO_SIZE, while the same size as audio/mpeg stays under 209715200 and passes.
            if (sizeFromDb != null && sizeFromDb > (mimeType != null && mimeType.startsWith("video/") ? 52428800L : 209715200L)) {
                if (mimeType != null && mimeType.startsWith("video/")) {
                    validationFailureReason = ShareRejectReason.VIDEO_SIZE;
                } else {
                    validationFailureReason = ShareRejectReason.SIZE;
                }
            } else if (mimeType != null && !mimeType.startsWith("audio/") && !mimeType.equals("application/ogg") && !mimeType.startsWith("video/")) {
                validationFailureReason = ShareRejectReason.TYPE;
            } else {
                validationFailureReason = null;
            }
            if (validationFailureReason == null) {
                // Checked a second time right before the file descriptor is opened.
                if (scope.closedForSend) {
                    throw new CancellationException("share given up");
                }
                ContentResolver resolver = this.resolver;
                AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(this.uri, "r", this.signal);
                if (descriptor != null) {
                    FileInputStream input = descriptor.createInputStream();
                    this.streamRef.set(input);
                    try {
                        FileOutputStream output = new FileOutputStream(this.destFile);
                        try {
                            FileInputStream in = input;
                            in.getClass();
                            if (mimeType != null && mimeType.startsWith("video/")) {
                                // This is the same video limit used in the pre-check, so both
                                // checks agree.
                                limit = 52428800L;
                            }
                            ProgressTicker ticker = new ProgressTicker(scope);
                            byte[] buffer = new byte[65536];
                            long total = 0;
                            while (true) {
                                ticker.tick();
                                int read = in.read(buffer);
                                // A read of -1 at end of stream, or a read of 0, ends the copy.
                                if (read <= 0) {
                                    break;
                                }
                                long newTotal = total + read;
                                // Crossing the limit stops the copy before that chunk is written,
                                // and -1 in total marks the overflow; a 200 MiB stream plus one
                                // byte fails on its last chunk.
                                if (newTotal > limit) {
                                    total = -1;
                                    break;
                                } else {
                                    output.write(buffer, 0, read);
                                    // Stamped after every written chunk, which shows the scope
                                    // that the copy is still making progress.
                                    scope.lastActivity = System.nanoTime();
                                    total = newTotal;
                                }
                            }
                            // Only the limit branch sets -1, so a normal end keeps the real byte
                            // count and no reason.
                            if (total == -1) {
                                if (mimeType != null && mimeType.startsWith("video/")) {
                                    validationFailureReason = ShareRejectReason.VIDEO_SIZE;
                                } else {
                                    validationFailureReason = ShareRejectReason.SIZE;
                                }
                            }
                        } catch (Throwable fileThrowable) {
                            try {
                                throw fileThrowable;
                            } catch (Throwable streamThrowable) {
                                // The output is closed with the original error attached before the
                                // error is rethrown.
                                CompatUtils.closeFinally(output, fileThrowable);
                                throw streamThrowable;
                            }
                        }
                        output.close();
                    } catch (Throwable copyError) {
                        // The input is closed with the copy error attached, and the exception then
                        // propagates.
                        CompatUtils.closeFinally(input, copyError);
                        throw copyError;
                    }
                    input.close();
                } else {
                    // The provider gave no descriptor, so the content is rejected as unreadable.
                    validationFailureReason = ShareRejectReason.UNREADABLE;
                }
            }
            return validationFailureReason;
        } catch (Throwable undeclared) {
            // Checked exceptions from the provider or the file streams pass out unchanged, since
            // invoke declares none.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
