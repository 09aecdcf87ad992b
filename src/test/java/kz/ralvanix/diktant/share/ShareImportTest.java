/*
 * Shares a WAV built from the speech sample with ShareActivity through a content Uri. It expects
 * the import to end in ShareDone, the activity's body to show the words, and history to hold an
 * entry whose target is FILE. A fake provider serves the WAV. Robolectric's MediaExtractor cannot
 * parse files, so the test registers the WAV's PCM as a raw audio track under the path of the copy
 * the import reads. Progress is read from ShareImporter's progress channel, which is polled until
 * it holds ShareDone or ShareRejection.
 */
package kz.ralvanix.diktant.share;

import static kz.ralvanix.diktant.TestSupport.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import kz.ralvanix.diktant.TestSupport;
import kz.ralvanix.diktant.transcribe.EngineSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import unnamed.HistoryDbHelper;
import unnamed.HistoryStore;
import unnamed.ShareDone;
import unnamed.ShareImporter;
import unnamed.ShareRejection;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EngineSetup.FdLinux.class, EngineSetup.FdParcelFileDescriptor.class})
public class ShareImportTest {
    /** Another app's provider serving the shared file. */
    public static class Provider extends ContentProvider {
        /**
         * Static because Robolectric constructs the provider itself; the test sets it before
         * registering.
         */
        static File file;
        @Override public boolean onCreate() { return true; }
        /**
         * Every Uri is reported as audio/wav.
         */
        @Override public String getType(Uri uri) { return "audio/wav"; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Any Uri opens the same file, read-only.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Query, insert, delete and update are inert, returning null or 0.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void sharedWavBecomesHistoryEntry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EngineSetup.readyEngine(app);

        byte[] pcm = Files.readAllBytes(Paths.get(TestSupport.GOFORWARD));
        // A 44-byte canonical WAV header followed by the samples, with every field little-endian.
        ByteBuffer wav = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        // The outer chunk size 36 + n is the file length minus its first 8 bytes. The 16-byte
        // format chunk gives PCM format 1, 1 channel, 16000 Hz, 32000 bytes a second (16000 × 2),
        // block align 2 and 16 bits. After it come the data size n and the samples.
        wav.putInt(0x46464952).putInt(36 + pcm.length).putInt(0x45564157).putInt(0x20746d66).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2)
                .putShort((short) 16).putInt(0x61746164).putInt(pcm.length).put(pcm);
        Provider.file = new File(app.getFilesDir(), "take.wav");
        Files.write(Provider.file.toPath(), wav.array());
        // Registered under the authority that the shared Uri below names.
        Robolectric.setupContentProvider(Provider.class, "com.example.files");

        // Robolectric's MediaExtractor has no demuxers: it serves tracks registered for a path. The
        // import reads its copy at cache/share/share.part; the WAV's data chunk is its audio/raw track,
        // which Robolectric's default codec passes through as the platform's raw decoder would.
        File part = new File(new File(app.getCacheDir(), "share"), "share.part");
        // The track's bytes are everything after the 44-byte header, which is pcm unchanged.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(part.getPath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 16000, 1),
                Arrays.copyOfRange(wav.array(), 44, wav.capacity()));

        // The intent a sharing app sends: ACTION_SEND with the file's Uri as EXTRA_STREAM.
        Intent send = new Intent(Intent.ACTION_SEND).setType("audio/wav")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.example.files/take.wav"));
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, send).setup().get();
        // A rejection also ends the wait, so the assertion below can report it instead of waiting
        // out the timeout.
        await(() -> ShareImporter.INSTANCE.getProgressChannel().getValue() instanceof ShareDone
                || ShareImporter.INSTANCE.getProgressChannel().getValue() instanceof ShareRejection, 60_000);
        Object state = ShareImporter.INSTANCE.getProgressChannel().getValue();
        // Runs the activity's pending UI updates before bodyText is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("import ended as " + state, state instanceof ShareDone);
        assertTrue(activity.bodyText.getText().toString(), activity.bodyText.getText().toString().contains("forward"));

        HistoryStore history = HistoryStore.get(app);
        try (Cursor c = ((HistoryDbHelper) history.third).getReadableDatabase().query("entries",
                new String[]{"final"}, "target = 'FILE'", null, null, null, null)) {
            // moveToNext is false when no row matched.
            assertTrue("no FILE entry", c.moveToNext());
            assertTrue(c.getString(0), c.getString(0).contains("forward"));
        }
    }
}
