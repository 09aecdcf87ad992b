/*
 * Finds audio takes and their text documents through MediaStore on the primary external volume and
 * matches them by base file name. Audio is searched for under two app folders in the Recordings
 * directory, and .txt documents under the same two names in Documents. Base names join the two
 * sides: getRecordings pairs each take with its document URI, and getRecordingsExcluding returns
 * the takes that have no document and are not excluded. loadRecordingData decodes a single take
 * into PCM. Each call queries MediaStore again, and nothing is cached between calls.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.InputStream;
import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class RecordingRepository {
    /**
     * Checked in list order, and the first suffix that matches decides the base name.
     */
    public static final List AUDIO_EXTENSIONS;
    public Context context;

    static {
        AUDIO_EXTENSIONS = ListFactory.listOf(new String[]{".wav", ".m4a"});
    }

    /**
     * Takes the sorted unique takes in reverse order and pairs each one with the document URI for
     * its base name, or null when there is none.
     */
    public final ArrayList getRecordings() {
        LinkedHashMap map = this.getTextDocumentMap();
        Collection records = this.listUniqueAudioFiles();
        List ordered;
        // With zero or one take there is nothing to reverse, so the list is copied as it is.
        if(records.size() <= 1) {
            ordered = ListUtils.toList(records);
        }
        else {
            ordered = ListUtils.toMutableList(records);
            Collections.reverse(ordered);
        }
        ArrayList items = new ArrayList(CollectionUtils.sizeOrDefault(ordered));
        for(Object object: ordered) {
            TakeRecord record = (TakeRecord)object;
            Uri uri = (Uri)map.get(record.base);
            AudioItem item = new AudioItem();
            item.record = record;
            item.uri = uri;
            // The fence orders the field writes before the item is published to the list.
            VarHandle.storeStoreFence();
            items.add(item);
        }
        return items;
    }

    /**
     * Keeps takes whose base has no text document and is not in excluded, in the order of
     * listUniqueAudioFiles. For example, with bases a, b and c, a document for a and excluded =
     * {c}, only b is returned.
     */
    public final ArrayList getRecordingsExcluding(Set excluded) {
        Collection records = this.listUniqueAudioFiles();
        ArrayList bases = new ArrayList(CollectionUtils.sizeOrDefault(records));
        for(Object record: records) {
            bases.add(((TakeRecord)record).base);
        }
        Set documented = this.getTextDocumentMap().keySet();
        ArrayList pending = new ArrayList();
        for(Object base: bases) {
            String s = (String)base;
            if(!documented.contains(s) && !excluded.contains(s)) {
                pending.add(base);
            }
        }
        // The set gives fast membership tests in the final pass, which keeps the original record
        // order and records.
        Set pendingSet = ListUtils.toSet(pending);
        ArrayList result = new ArrayList();
        for(Object record: records) {
            if(pendingSet.contains(((TakeRecord)record).base)) {
                result.add(record);
            }
        }
        return result;
    }

    public final ArrayList queryAudioMediaFiles() {
        // Runs one query per app folder, with the first folder first, so its rows come first in
        // the result.
        Uri contentUri = MediaStore.Audio.Media.getContentUri("external_primary");
        ArrayList records = new ArrayList();
        for(Object root: ListFactory.listOf(new String[]{HashUtils.concat(Environment.DIRECTORY_RECORDINGS, "/Vocta"), HashUtils.concat(Environment.DIRECTORY_RECORDINGS, "/Diktant")})) {
            ContentResolver contentResolver = this.context.getContentResolver();
            String[] projection = new String[]{"_id", "_display_name", "date_modified"};
            // The LIKE pattern "<root>/%" also matches files in subfolders of each root.
            String[] selectionArgs = new String[]{HashUtils.concat((String)root, "/%")};
            Cursor cursor = contentResolver.query(contentUri, projection, "relative_path LIKE ?", selectionArgs, null);
            if(cursor != null) {
                try {
                    int idColumn = cursor.getColumnIndexOrThrow("_id");
                    int nameColumn = cursor.getColumnIndexOrThrow("_display_name");
                    int modifiedColumn = cursor.getColumnIndexOrThrow("date_modified");
                    while(cursor.moveToNext()) {
                        String name = cursor.getString(nameColumn);
                        // Rows with no display name, or whose name ends in neither .wav nor .m4a,
                        // are skipped; "take1.m4a" gives the base "take1".
                        if(name == null) {
                            continue;
                        }
                        Iterator extensions = RecordingRepository.AUDIO_EXTENSIONS.iterator();
                        String base = null;
                        Object suffix;
                        while(true) {
                            if(!extensions.hasNext()) {
                                suffix = null;
                                break;
                            }
                            Object candidate = extensions.next();
                            if(name.endsWith(((String)candidate))) {
                                suffix = candidate;
                                break;
                            }
                        }
                        if(((String)suffix) != null) {
                            base = StringUtils.removeSuffix(name, ((String)suffix));
                        }
                        if(base == null) {
                            continue;
                        }
                        // The item URI is the collection URI with the row _id appended.
                        Uri uri = Uri.withAppendedPath(contentUri, String.valueOf(cursor.getLong(idColumn)));
                        long modified = cursor.getLong(modifiedColumn);
                        TakeRecord record = new TakeRecord();
                        record.base = base;
                        record.uri = uri;
                        record.name = name;
                        record.modifiedSec = modified;
                        VarHandle.storeStoreFence();
                        records.add(record);
                    }
                }
                catch(Throwable throwable) {
                    try {
                        throw throwable;
                    }
                    catch(Throwable rethrown) {
                        CompatUtils.closeFinally(cursor, throwable);
                        throw rethrown;
                    }
                }
                cursor.close();
            }
        }
        return records;
    }

    /**
     * Keeps only the first record for each base name. Because of the query order, the first app
     * folder wins, and within a folder so does the first cursor row; for example, if both
     * take1.wav and take1.m4a exist, only one is kept. The result is then sorted with
     * ScoreComparator.
     */
    public final List listUniqueAudioFiles() {
        Iterable records = this.queryAudioMediaFiles();
        Set seen = new HashSet();
        ArrayList unique = new ArrayList();
        for(Object record: records) {
            if(seen.add(((TakeRecord)record).base)) {
                unique.add(record);
            }
        }
        return ListUtils.sortedWith(unique, new ScoreComparator((byte) 5));
    }

    /**
     * .m4a takes are decoded straight from the URI. Other takes are read fully into memory and
     * decoded from bytes. Returns null if the stream cannot be opened, and also returns null after
     * logging when an Exception occurs, but not for an Error.
     */
    public final PcmAudioChunk loadRecordingData(TakeRecord record) {
        Context context = this.context;
        Uri uri = record.uri;
        try {
            if(StringMatchUtils.endsWith(record.name, ".m4a")) {
                return BaseInputFilter.decodeUri(context, uri);
            }
            InputStream stream = context.getContentResolver().openInputStream(uri);
            byte[] bytes;
            if(stream == null) {
                bytes = null;
            }
            else {
                try {
                    bytes = Checks.readAll(stream);
                }
                catch(Throwable throwable) {
                    try {
                        throw throwable;
                    }
                    catch(Throwable rethrown) {
                        CompatUtils.closeFinally(stream, throwable);
                        throw rethrown;
                    }
                }
                stream.close();
            }
            if(bytes != null) {
                return BaseInputFilter.decodeBytes(bytes);
            }
        }
        catch(Exception exception) {
            HashUtils.logFailure(exception, "backlog read failed reason=", "Diktant");
        }
        return null;
    }

    /**
     * Maps each document base name to its URI. putIfAbsent keeps the first URI for a duplicate
     * base, and LinkedHashMap keeps the query order.
     */
    public final LinkedHashMap getTextDocumentMap() {
        LinkedHashMap map = new LinkedHashMap();
        for(Object object: this.queryTextDocuments()) {
            ValuePair pair = (ValuePair)object;
            map.putIfAbsent(((String)pair.first), ((Uri)pair.second));
        }
        return map;
    }

    public final ArrayList queryTextDocuments() {
        Uri contentUri = MediaStore.Files.getContentUri("external_primary");
        ArrayList documents = new ArrayList();
        for(Object root: ListFactory.listOf(new String[]{HashUtils.concat(Environment.DIRECTORY_DOCUMENTS, "/Vocta"), HashUtils.concat(Environment.DIRECTORY_DOCUMENTS, "/Diktant")})) {
            ContentResolver contentResolver = this.context.getContentResolver();
            String[] projection = new String[]{"_id", "_display_name"};
            String[] selectionArgs = new String[]{HashUtils.concat((String)root, "/%")};
            Cursor cursor = contentResolver.query(contentUri, projection, "relative_path LIKE ?", selectionArgs, null);
            if(cursor != null) {
                try {
                    int idColumn = cursor.getColumnIndexOrThrow("_id");
                    int nameColumn = cursor.getColumnIndexOrThrow("_display_name");
                    while(cursor.moveToNext()) {
                        String name = cursor.getString(nameColumn);
                        if(name == null) {
                            continue;
                        }
                        // Only names ending in .txt count; "take1.txt" becomes the key "take1".
                        String base = name.endsWith(".txt") ? StringUtils.removeSuffix(name, ".txt") : null;
                        if(base == null) {
                            continue;
                        }
                        Uri uri = Uri.withAppendedPath(contentUri, String.valueOf(cursor.getLong(idColumn)));
                        documents.add(MatchUtils.newPair(base, uri));
                    }
                }
                catch(Throwable throwable) {
                    try {
                        throw throwable;
                    }
                    catch(Throwable rethrown) {
                        CompatUtils.closeFinally(cursor, throwable);
                        throw rethrown;
                    }
                }
                cursor.close();
            }
        }
        return documents;
    }
}
