/*
 * Tests HistoryStore against its SQLite table "entries", read directly through the store's helper,
 * and against its audio directory held in store.first. entry() builds a take for a fixed app
 * package with cleanup OFF, and its raw text is the final text plus " raw". second() is one second
 * of silent PCM. listed() reads final texts in the same newest-first order the history list uses.
 * Further tests cover audio retention, the 2000-entry cap, the settings that turn retention and
 * history off, and StatsLoader totals that survive a reload.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaFormat;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

/** The history store: saving a take, listing, editing, the 2000-entry cap, audio retention; the stats store. */
@RunWith(RobolectricTestRunner.class)
public class HistoryStoreTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The settings store is a process-wide singleton; each test reads its own fresh preferences.
        PrefsStore.instance = null;
        // Robolectric has no AAC encoder; this one passes the PCM through so the .m4a gets written.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
    }

    /**
     * Passing a non-null folderBase marks the take as saved to a folder, which decides whether the
     * store keeps its audio.
     */
    private static HistoryEntry entry(String text, String folderBase) {
        return new HistoryEntry("com.example.chat", 1500L, OutputTarget.FIELD,
                new TextResult(text + " raw", null, text, CleanupMode.OFF, null), folderBase);
    }

    private static PcmAudioChunk second() {
        // At 16000 Hz, 32000 bytes of 16-bit samples is exactly one second of silence.
        return new PcmAudioChunk(new byte[32000], 16000, 0);
    }

    private static SQLiteDatabase db(HistoryStore store) {
        // store.third holds the store's open helper, so the tests can query and age rows directly.
        return ((HistoryDbHelper) store.third).getWritableDatabase();
    }

    /** final texts in the history list's order (newest first). */
    private static List<String> listed(HistoryStore store) {
        List<String> texts = new ArrayList<>();
        // id DESC breaks ties between rows written in the same millisecond, which happens often in
        // the bulk insert below.
        try (Cursor c = db(store).query("entries", null, null, null, null, null, "created_at DESC, id DESC")) {
            while (c.moveToNext()) {
                texts.add(c.getString(c.getColumnIndexOrThrow("final")));
            }
        }
        return texts;
    }

    private static String column(HistoryStore store, long id, String name) {
        try (Cursor c = db(store).query("entries", new String[]{name}, "id = ?", new String[]{String.valueOf(id)},
                null, null, null)) {
            // Returns null both for a missing row and for a NULL column.
            return c.moveToNext() ? c.getString(0) : null;
        }
    }

    @Test
    public void savedEntriesAreListedNewestFirstAndEditsReplaceTheirTexts() {
        HistoryStore store = new HistoryStore(context);
        // The ids start at 1 in insert order, and the column checks below rely on that.
        store.insert(entry("first", null), null);
        store.insert(entry("second", "vocta_2025-01-02_10-00-00"), null);
        // A result without raw text is refused by the table and leaves nothing behind.
        store.insert(new HistoryEntry(null, 0L, OutputTarget.FILE,
                new TextResult(null, null, "no raw", CleanupMode.OFF, null), null), null);

        // The refused third insert leaves no row, and the newer take comes first.
        assertEquals(List.of("second", "first"), listed(store));
        assertEquals("com.example.chat", column(store, 1, "app"));
        assertEquals("FIELD", column(store, 1, "target"));
        assertEquals("first raw", column(store, 1, "raw"));
        assertEquals("OFF", column(store, 1, "cleanup"));
        assertEquals("vocta_2025-01-02_10-00-00", column(store, 2, "folder_base"));

        // A re-run cleanup replaces texts and mode; a later hand edit keeps the mode it had.
        store.updateEntry(1, "First.", "First.", CleanupMode.DONE);
        assertEquals("First.", column(store, 1, "cleaned"));
        assertEquals("DONE", column(store, 1, "cleanup"));
        // Passing null as the mode leaves the stored cleanup mode untouched.
        store.updateEntry(1, "First.", "first, edited", null);
        assertEquals(List.of("second", "first, edited"), listed(store));
        assertEquals("DONE", column(store, 1, "cleanup"));
    }

    @Test
    public void audioIsKeptOnlyWithoutFolderAndPurgedAfterRetentionWithTheTextKept() {
        HistoryStore store = new HistoryStore(context);
        // Takes 1 and 3 get audio saved as <id>.m4a in store.first. Take 2 carries a folder base,
        // so none is saved for it.
        store.insert(entry("old take", null), second());
        store.insert(entry("saved to folder", "vocta_base"), second());
        store.insert(entry("new take", null), second());
        File dir = (File) store.first;
        assertEquals("1.m4a", column(store, 1, "audio"));
        assertTrue(new File(dir, "1.m4a").length() > 0);
        assertNull(column(store, 2, "audio"));
        assertFalse(new File(dir, "2.m4a").exists());

        // Ages the first take past the default 7 days.
        ContentValues aged = new ContentValues();
        // 8 × 86400000 = 691200000 ms, one day past the default 7-day retention.
        aged.put("created_at", System.currentTimeMillis() - 8 * 86400000L);
        db(store).update("entries", aged, "id = ?", new String[]{"1"});

        // Returns how many audio files were removed. Only take 1 is old enough, take 3 is new, and
        // take 2 has none.
        assertEquals(1, store.purgeOldAudio());
        assertFalse(new File(dir, "1.m4a").exists());
        // The row stays and records when its audio went, so the text is still listed.
        assertNotNull(column(store, 1, "audio_deleted_at"));
        assertEquals("old take", column(store, 1, "final"));
        assertTrue(new File(dir, "3.m4a").exists());
        // A purged file is not counted again.
        assertEquals(0, store.purgeOldAudio());
    }

    @Test
    public void historyKeepsTheNewest2000EntriesAndDeletesTheAudioOfTrimmedOnes() {
        HistoryStore store = new HistoryStore(context);
        // 2003 entries are inserted with ids 1 to 2003. Keeping the newest 2000 drops ids 1 to 3,
        // which puts "take 4" last, and the audio file of the trimmed take 1 is deleted as well.
        store.insert(entry("oldest", null), second());
        assertTrue(new File((File) store.first, "1.m4a").exists());
        for (int i = 2; i <= 2003; i++) {
            store.insert(entry("take " + i, null), null);
        }
        List<String> texts = listed(store);
        assertEquals(2000, texts.size());
        assertEquals("take 2003", texts.get(0));
        assertEquals("take 4", texts.get(1999));
        assertFalse(new File((File) store.first, "1.m4a").exists());
    }

    /** Writes the settings the settings store reads at start (schema 5: no migration). */
    private HistoryStore storeWith(boolean enabled, int audioDays) {
        // Schema 5 keeps the migration from changing these keys. commit() writes them
        // synchronously, before the cleared singleton is rebuilt from them.
        context.getSharedPreferences("diktant", Context.MODE_PRIVATE).edit().putInt("schema", 5)
                .putBoolean("history_enabled", enabled).putInt("history_audio_days", audioDays).commit();
        PrefsStore.instance = null;
        return new HistoryStore(context);
    }

    @Test
    public void settingsTurnAudioRetentionAndHistoryOff() {
        // With audio days set to 0, a take 400 days old keeps its audio: 0 turns retention off.
        HistoryStore keepForever = storeWith(true, 0);
        keepForever.insert(entry("kept", null), second());
        ContentValues aged = new ContentValues();
        aged.put("created_at", System.currentTimeMillis() - 400 * 86400000L);
        // With a null where clause, every row is aged.
        db(keepForever).update("entries", aged, null, null);
        assertEquals(0, keepForever.purgeOldAudio());
        assertTrue(new File((File) keepForever.first, "1.m4a").exists());

        HistoryStore off = storeWith(false, 7);
        // Both stores share one database. With history off, the insert adds neither a row nor an
        // audio file for id 2.
        off.insert(entry("private", null), second());
        assertEquals(List.of("kept"), listed(off));
        assertFalse(new File((File) off.first, "2.m4a").exists());
    }

    @Test
    public void recordedDictationsAddUpInTheLoadedStats() {
        // record(words, milliseconds) adds one dictation to the stats.
        StatsLoader stats = new StatsLoader(context);
        assertEquals(0L, stats.load().dictations);
        stats.record(3, 60000L);
        stats.record(4, 30000L);
        // A new loader reads the saved stats, so the totals must have been written out and not
        // only kept in memory: 3 + 4 = 7 words and 60000 + 30000 = 90000 ms.
        Stats loaded = new StatsLoader(context).load();
        assertEquals(7L, loaded.words);
        assertEquals(2L, loaded.dictations);
        assertEquals(90000L, loaded.dictatedMs);
        // The per-day map is keyed by today's epoch day, and its value is read through Number.
        assertEquals(7L, ((Number) loaded.days.get(LocalDate.now().toEpochDay())).longValue());
    }
}
