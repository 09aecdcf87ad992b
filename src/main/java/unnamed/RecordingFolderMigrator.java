/*
 * Moves this app's recording and document folders from their Diktant locations under Recordings
 * and Documents to Vocta locations through MediaStore. migrate lists entries under both Diktant
 * paths and under the Vocta paths, lets MigrationPlanner decide from the names alone which folders
 * move and which are kept, and then moves each planned audio folder before its document folder by
 * rewriting relative_path. A static flag stops two migrations from overlapping across all
 * instances. Results are only logged; nothing is returned.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;
import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RecordingFolderMigrator {

    public final Context context;
    public final Uri audioUri;
    public final Uri filesUri;
    /**
     * Set while a migration is in progress; shared by every instance because it is static.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);
    public static final List AUDIO_EXTENSIONS = ListFactory.listOf(new String[]{".m4a", ".wav"});

    public RecordingFolderMigrator(Context context) {
        this.context = context;
        // Both URIs point at the primary external volume, so entries on other volumes are never
        // seen.
        this.audioUri = MediaStore.Audio.Media.getContentUri("external_primary");
        this.filesUri = MediaStore.Files.getContentUri("external_primary");
    }

    /**
     * Queries id and display name for every entry whose relative path starts with the prefix
     * followed by a slash, and builds each item's URI from the collection URI plus the row id.
     * Rows without a display name are skipped, a null cursor gives an empty list, and the cursor
     * is closed on both the success and failure paths.
     */
    public final ArrayList listFiles(Uri volumeUri, String relativePathPrefix) throws IOException {
        ArrayList items = new ArrayList();
        Cursor cursor = this.context.getContentResolver().query(volumeUri, new String[]{"_id", "_display_name"}, "relative_path LIKE ?", new String[]{relativePathPrefix.concat("/%")}, null);
        if (cursor != null) {
            try {
                int idColumn = cursor.getColumnIndexOrThrow("_id");
                int nameColumn = cursor.getColumnIndexOrThrow("_display_name");
                while (cursor.moveToNext()) {
                    String name = cursor.getString(nameColumn);
                    if (name != null) {
                        Uri itemUri = Uri.withAppendedPath(volumeUri, String.valueOf(cursor.getLong(idColumn)));
                        FileItem fileItem = new FileItem();
                        fileItem.name = name;
                        fileItem.uri = itemUri;
                        // Publishes the item's fields before the item is added to the list.
                        VarHandle.storeStoreFence();
                        items.add(fileItem);
                    }
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CompatUtils.closeFinally(cursor, e);
                }
            }
            cursor.close();
        }
        return items;
    }

    /**
     * Moves an entry by setting its relative_path to the target plus a trailing slash. It reports
     * success only when at least one row was updated; any exception is logged and reported as
     * false.
     */
    public final boolean moveFolder(Uri folderUri, String targetRelativePath) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("relative_path", targetRelativePath.concat("/"));
            int moved = this.context.getContentResolver().update(folderUri, contentValues, null, null);
            return moved > 0;
        } catch (Exception e) {
            HashUtils.logError(e, "folder move failed ", "Diktant");
            return false;
        }
    }

    public final void migrate() {
        Uri audioBase = this.audioUri;
        Uri filesBase = this.filesUri;
        // A second caller that arrives while a migration runs returns at once instead of waiting.
        if (!running.compareAndSet(false, true)) {
            return;
        }
        try {
            ArrayList audio = listFiles(audioBase, Environment.DIRECTORY_RECORDINGS + "/Diktant");
            ArrayList docs = listFiles(filesBase, Environment.DIRECTORY_DOCUMENTS + "/Diktant");
            // Nothing under either Diktant path means there is nothing to move, and the Vocta
            // paths are not even queried.
            if (audio.isEmpty() && docs.isEmpty()) {
                return;
            }
            // Names already present under the Vocta audio and document paths; they go to the
            // planner as a set, so duplicates collapse.
            ArrayList legacy = ListUtils.plus(listFiles(audioBase, ProfileInstallerManager.getVoctaDirectory()), listFiles(filesBase, Environment.DIRECTORY_DOCUMENTS + "/Vocta"));
            ArrayList legacyNameList = new ArrayList(CollectionUtils.sizeOrDefault(legacy));
            for (Object item : legacy) {
                legacyNameList.add(((FileItem) item).name);
            }
            Set legacyNames = ListUtils.toSet(legacyNameList);
            ArrayList audioNames = new ArrayList(CollectionUtils.sizeOrDefault(audio));
            for (Object item : audio) {
                audioNames.add(((FileItem) item).name);
            }
            ArrayList docNames = new ArrayList(CollectionUtils.sizeOrDefault(docs));
            for (Object item : docs) {
                docNames.add(((FileItem) item).name);
            }
            MovePlan plan = MigrationPlanner.plan(audioNames, docNames, legacyNames);
            ArrayList items = ListUtils.plus(audio, docs);
            // The map is sized for every listed item, with at least 16 slots.
            int capacity = MapUtils.mapCapacity(CollectionUtils.sizeOrDefault(items));
            capacity = capacity < 16 ? 16 : capacity;
            Map byName = new LinkedHashMap(capacity);
            for (Object item : items) {
                // Keyed by display name, so a later item with the same name replaces an earlier
                // one, and document items come after audio items.
                byName.put(((FileItem) item).name, item);
            }
            ArrayList moves = plan.moves;
            int moved = 0;
            int failed = 0;
            for (Object item : moves) {
                FolderPair move = (FolderPair) item;
                String audioName = move.audioName;
                String docName = move.docName;
                // The audio folder is moved first. If that fails, the paired document folder is
                // not tried and both names are counted as failed, so a pair with both names adds 2
                // and an audio-only pair adds 1.
                if (audioName != null && !moveFolder(((FileItem) MapUtils.getValue(byName, audioName)).uri, Environment.DIRECTORY_RECORDINGS + "/Vocta")) {
                    // The document folder stays with its audio folder when the audio move fails.
                    failed += ArrayUtils.listOfNotNull(new String[]{audioName, docName}).size();
                    continue;
                }
                if (audioName != null) {
                    moved++;
                }
                // A document folder moves on its own when the pair has no audio name, or after its
                // audio folder has moved.
                if (docName != null) {
                    if (moveFolder(((FileItem) MapUtils.getValue(byName, docName)).uri, Environment.DIRECTORY_DOCUMENTS + "/Vocta")) {
                        moved++;
                    } else {
                        failed++;
                    }
                }
            }
            // Moved and failed count folders, not pairs; kept is taken from the plan as it is.
            Log.i("Diktant", "folders migrated moved=" + moved + " kept=" + plan.kept + " failed=" + failed);
        } catch (Exception e) {
            // Only the exception's class name is logged, not its message.
            Log.w("Diktant", "folders migration failed " + e.getClass().getSimpleName());
        } finally {
            // Cleared on every exit after the guard, including the early return, so a later call
            // can run again.
            running.set(false);
        }
    }
}
