/*
 * Saves dictation takes to shared storage through MediaStore and starts speech recognition on
 * them. saveRecording names each take from the current second, serialized on a static lock so
 * takes in the same second get numbered suffixes. It then writes the audio through
 * insertPendingFile and, when text is given, a matching .txt through saveTextFile. saveToBacklog
 * stores a take without text and records its name in the backlog preferences; writeBacklogText
 * later adds the transcript under that base name. recognize and loadSuspend hand the audio and
 * current model id to a coroutine on the IO dispatcher.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import java.lang.invoke.VarHandle;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Dispatchers;

public final class AudioTakeSaver implements Initializer, TranscriptSource {
    /**
     * Static monitor guarding lastFileName and sameSecondCounter, so saves from every instance
     * share one naming sequence.
     */
    public static final ProfileInstallerManager lock = new ProfileInstallerManager();
    /**
     * Base name of the last take to start a new second, kept without a suffix so later takes in
     * that second still match it.
     */
    public static String lastFileName;
    /**
     * Starts at 1 so the second take in one second gets -2: three takes in one second are named
     * base, base-2 and base-3.
     */
    public static int sameSecondCounter = 1;

    public Context context;

    @Override
    public final void startInitialize(CommonUtils readyCallback) {
        // The init task runs on a new named pool, not on the caller's thread; the fence orders the
        // task's field writes before it is handed to the executor.
        ThreadPoolExecutor executor = CompatUtils.createNamedThreadPool("EmojiCompatInitializer");
        InitTask task = new InitTask((byte) 0);
        task.owner = this;
        task.callback = readyCallback;
        task.executor = executor;
        VarHandle.storeStoreFence();
        executor.execute(task);
    }

    @Override
    public final Object recognize(PcmAudioChunk audio, boolean withFolder, Continuation continuation) {
        DictationEngine engineConnector = DictationEngine.instance;
        Context context = this.context;
        String modelId = PreferenceReader.read(context).id;
        String folder;
        if (withFolder) {
            FileItem2 defaultItem = CleanupSettings.model;
            folder = CleanupSettings.getCleanupPath(context);
        } else {
            folder = null;
        }
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        return CompatUtils.runCoroutineBlock(Dispatchers.getIO(), new RecognizeContinuation(context, folder, audio, modelId, false, null), continuation);
    }

    public final boolean isInCall() {
        Object systemService = this.context.getSystemService("audio");
        int mode = ((AudioManager) systemService).getMode();
        // Modes 1, 2 and 3 are AudioManager's MODE_RINGTONE, MODE_IN_CALL and
        // MODE_IN_COMMUNICATION, so a ringing phone also counts.
        return mode == 1 || mode == 2 || mode == 3;
    }

    /**
     * Same as recognize with withFolder set, except that true is passed as the fifth
     * RecognizeContinuation argument instead of false.
     */
    public final Object loadSuspend(PcmAudioChunk audio, Continuation continuation) {
        DictationEngine engineConnector = DictationEngine.instance;
        Context context = this.context;
        String modelId = PreferenceReader.read(context).id;
        FileItem2 defaultItem = CleanupSettings.model;
        String folder = CleanupSettings.getCleanupPath(context);
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        return CompatUtils.runCoroutineBlock(Dispatchers.getIO(), new RecognizeContinuation(context, folder, audio, modelId, true, null), continuation);
    }

    /**
     * Returns the base name actually stored, or null for empty audio or when the audio entry could
     * not be inserted, written or published; a failed text file does not make it null, it only
     * shows as text=false in the log.
     */
    public final String saveRecording(PcmAudioChunk audio, String text) {
        boolean empty = audio.isEmpty();
        String storedName = null;
        if (!empty) {
            ProfileInstallerManager lock = AudioTakeSaver.lock;
            Date date = new Date();
            boolean textSaved;
            String baseName;
            synchronized (lock) {
                // Locale.US keeps the digits independent of the device locale; the name resolves
                // only to whole seconds, which is why same-second takes need the suffix.
                baseName = "vocta_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(date);
                boolean sameSecond = baseName.equals(lastFileName);
                textSaved = true;
                if (sameSecond) {
                    // several takes within the same second get a numbered suffix
                    baseName = baseName + "-" + ++sameSecondCounter;
                } else {
                    lastFileName = baseName;
                    sameSecondCounter = 1;
                }
            }
            Uri audioUri = MediaStore.Audio.Media.getContentUri("external_primary");
            String fileName = baseName.concat(".m4a");
            String relativePath = ProfileInstallerManager.getVoctaDirectory();
            BranchCallback writer = new BranchCallback((byte) 7);
            writer.first = this;
            writer.second = audio;
            VarHandle.storeStoreFence();
            Uri uri = insertPendingFile(audioUri, fileName, "audio/mp4", relativePath, writer);
            if (uri != null) {
                try {
                    // The display name is read back and used as the base so the text file and the
                    // return value follow the name the provider stored; a missing or blank name,
                    // or a failed query, keeps the requested base.
                    Cursor cursor = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                    if (cursor != null) {
                        String name;
                        try {
                            if (cursor.moveToFirst()) {
                                String string = cursor.getString(0);
                                if (string != null) {
                                    name = StringUtils.removeSuffix(string, ".m4a");
                                    if (name.length() <= 0) {
                                        name = null;
                                    }
                                } else {
                                    name = null;
                                }
                            } else {
                                name = null;
                            }
                        } catch (Throwable throwable) {
                            CompatUtils.closeFinally(cursor, throwable);
                            throw throwable;
                        }
                        cursor.close();
                        storedName = name;
                    }
                } catch (Exception exception) {
                    // the name given by the media store stays unknown
                }
                if (storedName != null) {
                    baseName = storedName;
                }
                // textSaved ends false both when no text was given and when writing it failed, but
                // only the second case logs a warning.
                if (text == null || saveTextFile(baseName, text) == null) {
                    textSaved = false;
                }
                if (text != null && !textSaved) {
                    Log.w("Diktant", "saved text failed");
                }
                long byteCount = 0L;
                try {
                    // The size comes from the published file's descriptor; any failure leaves
                    // byteCount at 0, which also makes kbps 0.
                    ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                    if (descriptor != null) {
                        long statSize;
                        try {
                            statSize = descriptor.getStatSize();
                        } catch (Throwable throwable) {
                            CompatUtils.closeFinally(descriptor, throwable);
                            throw throwable;
                        }
                        descriptor.close();
                        byteCount = statSize;
                    }
                } catch (Exception exception) {
                    // the size stays unknown
                }
                // Bytes times 8 over milliseconds gives kilobits per second: 240000 bytes over
                // 60000 ms is 1920000 / 60000 = 32. Zero duration yields 0 instead of dividing by
                // zero.
                long kbps = audio.durationMillis() > 0L ? (byteCount << 3) / audio.durationMillis() : 0L;
                Log.i("Diktant",
                        "saved " + ProfileInstallerManager.getVoctaDirectory() + "/" + baseName + ".m4a bytes=" + byteCount + " kbps=" + kbps + " text=" + textSaved);
                return baseName;
            }
        }
        return null;
    }

    public final String saveToBacklog(PcmAudioChunk audio) {
        String name = saveRecording(audio, null);
        if (name != null) {
            Context context = this.context;
            // Mode 0 is MODE_PRIVATE. A missing set falls back to the empty set; the name is added
            // and the set written back with apply, which commits asynchronously.
            SharedPreferences backlogStore = context.getApplicationContext().getSharedPreferences("backlog", 0);
            SharedPreferences.Editor editor = backlogStore.edit();
            Set emptySet = EmptySets.EMPTY;
            Set<String> silentTakes = backlogStore.getStringSet("silent_takes", emptySet);
            editor.putStringSet("silent_takes", SetFactory.withElement(silentTakes != null ? silentTakes : emptySet, name)).apply();
            return name;
        }
        return null;
    }

    /**
     * Writes the transcript as baseName.txt, so passing the name saveToBacklog returned pairs it
     * with that audio file.
     */
    public final boolean writeBacklogText(String baseName, String text) {
        boolean written;
        if (saveTextFile(baseName, text) != null) {
            written = true;
        } else {
            written = false;
        }
        Log.i("Diktant", "backlog text written=" + written);
        return written;
    }

    public final void warnIfLong(PcmAudioChunk audio) {
        // takes longer than three minutes
        if (audio.durationMillis() > 180000L) {
            DictationEngine engineConnector = DictationEngine.instance;
            DictationEngine.postStatus("long_take");
        }
    }

    /**
     * Inserts a row with is_pending 1, which hides it from other apps while fileWriter fills it,
     * then sets is_pending to 0 to publish and returns the Uri. An insert failure returns null; a
     * write failure deletes the row and returns null even if the delete fails; a publish failure
     * is logged and returns null with the row left pending.
     */
    public final Uri insertPendingFile(Uri collection, String displayName, String mimeType, String relativePath, Function1 fileWriter) {
        ContentResolver contentResolver = this.context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", displayName);
        contentValues.put("mime_type", mimeType);
        contentValues.put("relative_path", relativePath);
        contentValues.put("is_pending", Integer.valueOf(1));
        Uri published = null;
        Uri inserted;
        try {
            inserted = contentResolver.insert(collection, contentValues);
        } catch (Exception exception) {
            HashUtils.logError(exception, "save insert failed ", "Diktant");
            inserted = null;
        }
        if (inserted != null) {
            try {
                fileWriter.invoke(inserted);
            } catch (Exception exception) {
                HashUtils.logError(exception, "save write failed ", "Diktant");
                try {
                    contentResolver.delete(inserted, null, null);
                    return null;
                } catch (Throwable throwable) {
                    Checks.createFailure(throwable);
                    return null;
                }
            }
            try {
                ContentValues publishValues = new ContentValues();
                publishValues.put("is_pending", Integer.valueOf(0));
                contentResolver.update(inserted, publishValues, null, null);
                published = inserted;
            } catch (Exception exception) {
                HashUtils.logError(exception, "save publish failed ", "Diktant");
            }
            return published;
        }
        return null;
    }

    public final Uri saveTextFile(String baseName, String text) {
        // Text goes to the Files collection on the primary volume, in the path joined from
        // Environment.DIRECTORY_DOCUMENTS and /Vocta, as text/plain.
        Uri uri = MediaStore.Files.getContentUri("external_primary");
        String fileName = baseName + ".txt";
        String relativePath = HashUtils.joinPath(Environment.DIRECTORY_DOCUMENTS, "/Vocta");
        BranchCallback fileWriter = new BranchCallback((byte) 6);
        fileWriter.first = this;
        fileWriter.second = text;
        VarHandle.storeStoreFence();
        return this.insertPendingFile(uri, fileName, "text/plain", relativePath, fileWriter);
    }
}
