/*
 * Two tests over a fake media store. The first saves two takes of the speech sample and checks
 * that HistoryActivity lists both by base name. It then triggers the main screen's backlog row and
 * watches BacklogRegistry.state until it reaches CopyProgress, expecting two text documents that
 * hold the sample's words. The second places an audio file and a text file in old folders and
 * checks that opening MainActivity moves both into new folders. It also checks that history lists
 * the take once. The Media provider keeps every collection in one in-memory SQLite table and keeps
 * each row's file in the cache folder.
 */
package kz.ralvanix.diktant.ui;

import static kz.ralvanix.diktant.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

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

import unnamed.AudioTakeSaver;
import unnamed.BacklogRegistry;
import unnamed.BacklogRunning;
import unnamed.CopyProgress;
import unnamed.DictationEngine;
import unnamed.KeyedText;
import unnamed.PcmAudioChunk;
import unnamed.PrefsStore;
import unnamed.RecordingRepository;
import unnamed.RowClickHandler;
import unnamed.TakeRecord;

/** Two untranscribed takes show in the history; the main screen's backlog row transcribes both. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EngineSetup.FdLinux.class, EngineSetup.FdParcelFileDescriptor.class})
public class BacklogTest {

    /** Robolectric has no media store: one table for every collection, each row's file in the cache folder. */
    public static class Media extends ContentProvider {
        /**
         * An in-memory database, one for each provider instance, so each test starts with an empty
         * store.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            // Columns are untyped, which SQLite allows; with one table for all collections, row
            // ids are shared across audio and files.
            db.execSQL("CREATE TABLE t (_id INTEGER PRIMARY KEY, _display_name, mime_type, relative_path, is_pending, date_modified)");
            return true;
        }

        /** "_id=N" for an item's Uri, null for a collection's. */
        private static String row(Uri uri) {
            // A Uri ending in 7 gives "_id=7"; one ending in a non-number gives null, which means
            // the whole table below.
            return uri.getLastPathSegment().matches("\\d+") ? "_id=" + uri.getLastPathSegment() : null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            values.put("relative_path", values.getAsString("relative_path") + "/"); // as the media store keeps it
            // In seconds.
            values.put("date_modified", System.currentTimeMillis() / 1000);
            // The returned Uri is the collection Uri plus the new row id, so later calls on it
            // reach that row through row().
            return ContentUris.withAppendedId(uri, db.insert("t", null, values));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // For an item Uri the caller's selection and args are ignored and the id picks the
            // row; for a collection they pass through with the order.
            return row(uri) != null ? db.query("t", projection, row(uri), null, null, null, null)
                    : db.query("t", projection, selection, args, null, null, order);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // For a collection Uri the where clause is null, which in SQLite affects every row;
            // the caller's selection is not used.
            return db.update("t", values, row(uri), null);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("t", row(uri), null);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file name is the row() string itself, so item 7's bytes are kept in the cache
            // folder as "_id=7"; the mode string is parsed, so writes are allowed.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), row(uri)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Test
    public void historyListsTwoRecordingsAndBacklogTranscribesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.onboardedUser(app);
        // Drops the cached settings so the onboarded prefs are read.
        PrefsStore.instance = null;
        EngineSetup.readyEngine(app);
        // Registered under the media store's own authority, so the app's MediaStore calls reach
        // this provider.
        Robolectric.setupContentProvider(Media.class, "media");

        byte[] pcm = Files.readAllBytes(Paths.get(TestSupport.GOFORWARD));
        AudioTakeSaver saver = DictationEngine.newTask(app);
        // Each save returns the take's base name, which is later matched against history rows and
        // text documents.
        String first = saver.saveRecording(new PcmAudioChunk(pcm, 16000, 0), null);
        String second = saver.saveRecording(new PcmAudioChunk(pcm, 16000, 0), null);
        RecordingRepository recordings = new RecordingRepository();
        recordings.context = app;
        // Every take the app finds in the store gets a track keyed by its Uri, holding the stored
        // bytes.
        for (Object take : recordings.queryAudioMediaFiles()) {
            Uri uri = ((TakeRecord) take).uri;
            // Robolectric's extractor parses no file; it serves the stored bytes (its codec and muxer keep the PCM as is).
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, uri, null),
                    MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 16000, 1),
                    read(app, uri));
        }

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertTrue("timed out", await(() -> history.items.size() == 2, 60_000));
        Set<String> listed = new HashSet<>();
        for (Object row : history.items) {
            listed.add(((KeyedText) row).entry.record.base);
        }
        assertEquals(new HashSet<>(Arrays.asList(first, second)), listed);

        // Copy-on-write because the collector appends while the test thread may read toString.
        List<Object> states = new CopyOnWriteArrayList<>();
        // Collection starts before the backlog runs, so the passing BacklogRunning state is
        // recorded even after state has moved on to CopyProgress.
        Job watch = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, cont) -> BacklogRegistry.state.collect((value, c) -> {
                    states.add(value);
                    return Unit.INSTANCE;
                }, cont));
        RowClickHandler backlogRow = new RowClickHandler((byte) 3);
        backlogRow.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Invokes the row's handler with a real MainActivity attached, as a tap on the row would.
        backlogRow.getValue();
        assertTrue("timed out", await(() -> BacklogRegistry.state.getValue() instanceof CopyProgress, 60_000));
        // GlobalScope jobs outlive the test unless cancelled.
        watch.cancel(null);

        assertEquals(2, ((CopyProgress) BacklogRegistry.state.getValue()).written);
        assertTrue(states.toString(), states.contains(BacklogRunning.INSTANCE));
        // Keyed by a take's base name, with the Uri of its text document as the value.
        Map<?, ?> texts = recordings.getTextDocumentMap();
        assertEquals(2, texts.size());
        for (String name : new String[] {first, second}) {
            String text = new String(read(app, (Uri) texts.get(name)));
            // The exact words of the sample recording.
            assertTrue(text, text.toLowerCase().contains("go forward ten meters"));
        }
    }

    @Test
    public void startMovesOldFolderRecordingToVoctaAndHistoryListsItOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.onboardedUser(app);
        PrefsStore.instance = null;
        Robolectric.setupContentProvider(Media.class, "media");
        // An audio file and a text file share one base name and sit in the old folders.
        Uri audio = insert(app, MediaStore.Audio.Media.getContentUri("external_primary"), "vocta_2026-01-02_10-00-00.m4a", "Recordings/Diktant");
        Uri text = insert(app, MediaStore.Files.getContentUri("external_primary"), "vocta_2026-01-02_10-00-00.txt", "Documents/Diktant");

        Robolectric.buildActivity(MainActivity.class).setup();
        // The trailing slashes come from Media.insert, which appends one to every relative_path.
        assertTrue("timed out", await(() -> "Recordings/Vocta/".equals(path(app, audio))
                && "Documents/Vocta/".equals(path(app, text)), 60_000));

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertTrue("timed out", await(() -> history.items.size() == 1, 60_000));
        // Listed once, by its base name without extension.
        assertEquals("vocta_2026-01-02_10-00-00", ((KeyedText) history.items.get(0)).entry.record.base);
    }

    private static Uri insert(Application app, Uri collection, String name, String folder) {
        ContentValues values = new ContentValues();
        values.put("_display_name", name);
        values.put("relative_path", folder);
        // The Uri comes back with the new row's id appended.
        return app.getContentResolver().insert(collection, values);
    }

    private static String path(Application app, Uri uri) {
        try (Cursor c = app.getContentResolver().query(uri, new String[] {"relative_path"}, null, null, null)) {
            // Null when no row has that id.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static byte[] read(Application app, Uri uri) throws IOException {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }
}
