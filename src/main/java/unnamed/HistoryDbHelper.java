package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;

/**
 * Opens the history database (files/history/history.db) and creates its one table, entries, with
 * the columns the history store writes and the history list reads.
 */
public final class HistoryDbHelper extends SQLiteOpenHelper {

    // Name and type of each column. id names the audio file (<id>.m4a), so AUTOINCREMENT keeps a
    // deleted entry's id from being given to a new one. raw, final, target and cleanup are never
    // null: the list reads raw and final as required and falls back only for target and cleanup.
    private static final String[][] COLUMNS = {
            {"id", "INTEGER PRIMARY KEY AUTOINCREMENT"},
            {"created_at", "INTEGER NOT NULL"},
            {"app", "TEXT"},
            {"duration_ms", "INTEGER NOT NULL DEFAULT 0"},
            {"target", "TEXT NOT NULL DEFAULT 'FIELD'"},
            {"raw", "TEXT NOT NULL DEFAULT ''"},
            {"cleaned", "TEXT"},
            {"final", "TEXT NOT NULL DEFAULT ''"},
            {"cleanup", "TEXT NOT NULL DEFAULT 'OFF'"},
            {"audio", "TEXT"},
            {"audio_deleted_at", "INTEGER"},
            {"folder_base", "TEXT"},
            {"model", "TEXT"},
    };

    public HistoryDbHelper(Context context, String path, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, path, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE entries (");
        for (int i = 0; i < COLUMNS.length; i++) {
            sql.append(i == 0 ? "" : ", ").append(COLUMNS[i][0]).append(' ').append(COLUMNS[i][1]);
        }
        db.execSQL(sql.append(')').toString());
    }

    /** An older file keeps its rows; the columns it lacks are added (a missing table is created). */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        HashSet<String> present = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(entries)", null);
        try {
            while (cursor.moveToNext()) {
                present.add(cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        if (present.isEmpty()) {
            onCreate(db);
            return;
        }
        for (String[] column : COLUMNS) {
            if (!present.contains(column[0])) {
                db.execSQL("ALTER TABLE entries ADD COLUMN " + column[0] + " " + column[1]);
            }
        }
    }
}
