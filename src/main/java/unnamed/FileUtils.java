/*
 * File helpers: deleteRecursively walks a tree bottom-up and deletes each file, readText reads a
 * whole file in a given charset, and writeText writes a string as UTF-8 through writeChunked,
 * which encodes long strings in 8192-char chunks instead of one byte array. Checked exceptions
 * from readText are rethrown through sneakyThrow without being declared.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.invoke.VarHandle;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.Iterator;
import kotlin.text.Charsets;

public abstract class FileUtils extends CommonUtils {
    public static boolean deleteRecursively(File file) {
        file.getClass();
        boolean z = true;
        // Bottom-up order visits children before their directory, so each directory is already
        // emptied when its own delete is tried.
        FileTreeWalk fileTreeWalk = new FileTreeWalk((byte) 0);
        fileTreeWalk.root = file;
        fileTreeWalk.order = WalkOrder.BOTTOM_UP;
        VarHandle.storeStoreFence();
        Iterator it = fileTreeWalk.iterator();
        while (true) {
            WalkIterator walkIterator = (WalkIterator) it;
            if (!walkIterator.hasNext()) {
                return z;
            }
            File file2 = (File) walkIterator.next();
            // A failed delete counts only if the file still exists, so a file already gone does
            // not make the result false; the walk goes on after failures and returns false if any
            // file remained.
            if (!file2.delete() && file2.exists()) {
                z = false;
            }
        }
    }

    public static String readText(File file, Charset charset) {
        try {
            file.getClass();
            charset.getClass();
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), charset);
            String readAll;
            try {
                readAll = ComponentUtils.readAll(inputStreamReader);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // On failure the reader is closed in the finally block while the original
                    // throwable propagates; on success it is closed below.
                    CompatUtils.closeFinally(inputStreamReader, th);
                }
            }
            inputStreamReader.close();
            return readAll;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static final void writeChunked(FileOutputStream fileOutputStream, String str, Charset charset) throws IOException {
        // Strings shorter than 16384 chars are encoded with one getBytes call; longer ones go
        // through the chunked encoder so the buffers stay a fixed size.
        if (str.length() < 16384) {
            byte[] bytes = str.getBytes(charset);
            bytes.getClass();
            fileOutputStream.write(bytes);
            return;
        }
        CharsetEncoder newEncoder = charset.newEncoder();
        CodingErrorAction codingErrorAction = CodingErrorAction.REPLACE;
        // Malformed or unmappable input is replaced rather than reported, so bad characters do not
        // stop the encoder.
        CharsetEncoder onUnmappableCharacter = newEncoder.onMalformedInput(codingErrorAction).onUnmappableCharacter(codingErrorAction);
        CharBuffer allocate = CharBuffer.allocate(8192);
        // The byte buffer holds a full 8192-char chunk at the encoder's worst-case bytes per char;
        // for UTF-8 that is 3, giving 24576 bytes.
        ByteBuffer allocate2 = ByteBuffer.allocate(((int) Math.ceil(onUnmappableCharacter.maxBytesPerChar())) * 8192);
        int i = 0;
        int i2 = 0;
        while (i < str.length()) {
            // i2 counts chars already in the buffer (0 or 1 carried over), so each pass copies at
            // most 8192 - i2 new chars; 20000 chars with no carry are copied as 8192, 8192 and
            // 3616.
            int min = Math.min(8192 - i2, str.length() - i);
            int i3 = min + i;
            char[] array = allocate.array();
            array.getClass();
            str.getChars(i, i3, array, i2);
            allocate.limit(min + i2);
            // endOfInput is true only for the last chunk, so earlier chunks may leave an
            // incomplete char pair for the next pass.
            boolean z = i3 == str.length();
            CharBuffer charBuffer = allocate;
            ByteBuffer byteBuffer = allocate2;
            // Any result other than underflow is reported through Errors.report and ends the
            // writing loop.
            if (!onUnmappableCharacter.encode(charBuffer, byteBuffer, z).isUnderflow()) {
                Errors.report("Check failed.");
                break;
            }
            fileOutputStream.write(byteBuffer.array(), 0, byteBuffer.position());
            // Carry an unencoded trailing char (e.g. a high surrogate) over to the next chunk
            if (allocate.position() != allocate.limit()) {
                allocate.put(0, allocate.get());
                i2 = 1;
            } else {
                i2 = 0;
            }
            allocate.clear();
            allocate2.clear();
            i = i3;
        }
    }

    public static void writeText(File file, String str) throws IOException {
        Charset charset = Charsets.UTF_8;
        charset.getClass();
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            writeChunked(fileOutputStream, str, charset);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CompatUtils.closeFinally(fileOutputStream, th);
            }
        }
        fileOutputStream.close();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
