/*
 * Packs five coroutine bodies into one class, choosing the body by the kind byte. Kind 0 lists
 * recordings minus the silent takes, kind 1 waits on a background task, kind 2 builds the merged
 * history list, kind 3 reports a model's download state, and other kinds return storage status.
 * invoke creates a fresh copy through newInstance and then runs invokeSuspend on that copy with
 * Unit. For most kinds the copy carries over the captured object, while kind 1 takes the argument
 * as its captured task.
 */
package unnamed;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.lang.invoke.VarHandle;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Result.Failure;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

import kz.ralvanix.diktant.ui.HistoryActivity;
import kz.ralvanix.diktant.ui.ModelActivity;
import kz.ralvanix.diktant.ui.OnboardingActivity;

public final class SuspendTask extends SuspendLambdaBase implements Function2 {
    public final byte kind;
    /**
     * Depending on kind, this holds the backlog processor, the background task, or the activity
     * that the body works on.
     */
    public Object captured;

    /**
     * This constructor always produces kind 1, and captured stays unset until newInstance assigns
     * the task.
     */
    public SuspendTask(int arity, Continuation continuation) {
        super(arity, continuation);
        this.kind = 1;
    }

    public SuspendTask(Object captured, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        byte kind = this.kind;
        kotlin.Unit unitMarker = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((SuspendTask) newInstance((Continuation) continuation, scope)).invokeSuspend(unitMarker);
                }
            case 1:
                {
                    BackgroundTask task = (BackgroundTask) value;
                    ((SuspendTask) newInstance((Continuation) continuation, task)).invokeSuspend(unitMarker);
                    return unitMarker;
                }
            case 2:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((SuspendTask) newInstance((Continuation) continuation, scope)).invokeSuspend(unitMarker);
                }
            case 3:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((SuspendTask) newInstance((Continuation) continuation, scope)).invokeSuspend(unitMarker);
                }
            default:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((SuspendTask) newInstance((Continuation) continuation, scope)).invokeSuspend(unitMarker);
                }
        }
    }

    @Override
    public final Continuation newInstance(Continuation continuation, Object value) {
        switch (this.kind) {
            case 0:
                return new SuspendTask((BacklogProcessor) this.captured, continuation, (byte) 0);
            case 1:
                {
                    SuspendTask suspendTask = new SuspendTask(2, continuation);
                    // Unlike the other kinds, the new instance captures the argument passed in,
                    // not this instance's captured object.
                    suspendTask.captured = value;
                    return suspendTask;
                }
            case 2:
                return new SuspendTask((HistoryActivity) this.captured, continuation, (byte) 2);
            case 3:
                return new SuspendTask((ModelActivity) this.captured, continuation, (byte) 3);
            default:
                return new SuspendTask((OnboardingActivity) this.captured, continuation, (byte) 4);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    Checks.throwOnFailure(obj);
                    BacklogProcessor processor = (BacklogProcessor) this.captured;
                    RecordingRepository recordings = processor.getStore();
                    SharedPreferences prefs = (SharedPreferences) processor.getPrefs().target;
                    Set empty = kotlin.collections.SetsKt.emptySet();
                    // Recordings named in the silent_takes set are excluded; a missing set falls
                    // back to the empty set, so nothing is filtered out.
                    Set<String> silentTakes = prefs.getStringSet("silent_takes", empty);
                    return recordings.getRecordingsExcluding(silentTakes != null ? silentTakes : empty);
                }
            case 1:
                {
                    BackgroundTask task = (BackgroundTask) this.captured;
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    Checks.throwOnFailure(obj);
                    // Blocks until the task finishes, and its result is discarded.
                    task.get();
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    Checks.throwOnFailure(obj);
                    HistoryStore store = HistoryStore.get((HistoryActivity) this.captured);
                    // Old audio is purged before the query, so rows read below reflect the purge.
                    store.purgeOldAudio();
                    ArrayList entries;
                    // The store's monitor is held for the whole cursor walk, so other code that
                    // locks the same store cannot interleave with the read.
                    synchronized (store) {
                        entries = new ArrayList<>();
                        Cursor cursor = ((HistoryDbHelper) store.third).getReadableDatabase()
                                .query("entries", null, null, null, null, null, "created_at DESC, id DESC");
                        try {
                            while (cursor.moveToNext()) {
                                String audio = cursor.getString(cursor.getColumnIndexOrThrow("audio"));
                                File audioFile = null;
                                // audio counts only while not deleted and still present on disk
                                if (audio != null && cursor.isNull(cursor.getColumnIndexOrThrow("audio_deleted_at"))) {
                                    File audioDir = (File) store.first;
                                    audioFile = new File(audioDir, audio);
                                    if (!audioFile.isFile()) {
                                        audioFile = null;
                                    }
                                }
                                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                                long createdAt = cursor.getLong(cursor.getColumnIndexOrThrow("created_at"));
                                String app = cursor.getString(cursor.getColumnIndexOrThrow("app"));
                                long durationMs = cursor.getLong(cursor.getColumnIndexOrThrow("duration_ms"));
                                Object targetValue;
                                try {
                                    String targetName = cursor.getString(cursor.getColumnIndexOrThrow("target"));
                                    targetName.getClass();
                                    // An unknown or missing target name falls back to FIELD
                                    // instead of failing the whole list.
                                    targetValue = OutputTarget.valueOf(targetName);
                                } catch (Throwable e) {
                                    targetValue = Checks.createFailure(e);
                                }
                                if (targetValue instanceof Failure) {
                                    targetValue = OutputTarget.FIELD;
                                }
                                OutputTarget target = (OutputTarget) targetValue;
                                String raw = cursor.getString(cursor.getColumnIndexOrThrow("raw"));
                                // raw and final must be non-null; cleaned, folder_base and model
                                // may be null.
                                raw.getClass();
                                String cleaned = cursor.getString(cursor.getColumnIndexOrThrow("cleaned"));
                                String finalText = cursor.getString(cursor.getColumnIndexOrThrow("final"));
                                finalText.getClass();
                                Object cleanupValue;
                                try {
                                    String cleanupName = cursor.getString(cursor.getColumnIndexOrThrow("cleanup"));
                                    cleanupName.getClass();
                                    // An unknown or missing cleanup name falls back to OFF, just
                                    // as the target falls back to FIELD.
                                    cleanupValue = CleanupMode.valueOf(cleanupName);
                                } catch (Throwable e) {
                                    cleanupValue = Checks.createFailure(e);
                                }
                                if (cleanupValue instanceof Failure) {
                                    cleanupValue = CleanupMode.OFF;
                                }
                                CleanupMode cleanup = (CleanupMode) cleanupValue;
                                String folderBase = cursor.getString(cursor.getColumnIndexOrThrow("folder_base"));
                                String model = cursor.getString(cursor.getColumnIndexOrThrow("model"));
                                entries.add(new HistoryEntry2(id, createdAt, app, durationMs, target, raw, cleaned, finalText,
                                        cleanup, audioFile, folderBase, model));
                            }
                        } catch (Throwable e) {
                            // On an error the cursor is closed together with the error and the
                            // error is rethrown; the normal path closes it after the loop.
                            CompatUtils.closeFinally(cursor, e);
                            throw e;
                        }
                        cursor.close();
                    }
                    ArrayList folderBases = new ArrayList<>();
                    int size = entries.size();
                    int i = 0;
                    while (i < size) {
                        Object item = entries.get(i);
                        i++;
                        String folderBase = ((HistoryEntry2) item).folderBase;
                        if (folderBase != null) {
                            folderBases.add(folderBase);
                        }
                    }
                    // The folder bases of history entries, without duplicates, mark the recordings
                    // already covered by an entry.
                    Set knownNames = kotlin.collections.CollectionsKt.toSet(folderBases);
                    Object defaults = RecordingRepository.AUDIO_EXTENSIONS;
                    HistoryActivity activity = (HistoryActivity) this.captured;
                    RecordingRepository repository = new RecordingRepository();
                    repository.context = activity;
                    // A new repository bound to the activity lists recordings on storage,
                    // independently of the history database.
                    ArrayList recordings = repository.getRecordings();
                    ArrayList orphans = new ArrayList<>();
                    int size1 = recordings.size();
                    int i1 = 0;
                    while (i1 < size1) {
                        Object item = recordings.get(i1);
                        i1++;
                        // Only recordings whose base name matches no folder base become standalone
                        // rows.
                        if (!knownNames.contains(((AudioItem) item).record.base)) {
                            orphans.add(item);
                        }
                    }
                    int capacity = CollectionUtils.sizeOrDefault(orphans);
                    ArrayList recordingRows = new ArrayList<>(capacity);
                    int size2 = orphans.size();
                    int i2 = 0;
                    while (i2 < size2) {
                        Object item = orphans.get(i2);
                        i2++;
                        AudioItem recording = (AudioItem) item;
                        Uri textUri = recording.uri;
                        String text = null;
                        if (textUri != null) {
                            try {
                                // If the recording has a text uri, its whole content is read as
                                // one string; a failed read leaves the text null and only logs the
                                // error.
                                InputStream stream = repository.context.getContentResolver().openInputStream(textUri);
                                if (stream != null) {
                                    try {
                                        byte[] bytes = Checks.readBytes(stream);
                                        Charset charset = TextCharsets.DEFAULT;
                                        text = new String(bytes, charset);
                                    } catch (Throwable e) {
                                        CompatUtils.closeFinally(stream, e);
                                        throw e;
                                    }
                                    stream.close();
                                }
                            } catch (Exception e) {
                                text = null;
                                HashUtils.logError(e, "history read failed reason=", "Diktant");
                            }
                        }
                        List defaultsList = RecordingRepository.AUDIO_EXTENSIONS;
                        String name = recording.record.name;
                        int stable = HistoryActivity.STABLE;
                        long timestamp = 0L;
                        try {
                            // The name is stripped of its known prefixes and parsed as
                            // yyyy-MM-dd_HH-mm-ss in the US locale; a name that doesn't match
                            // leaves timestamp at 0.
                            String stamp = StringUtils.removePrefix(StringUtils.removePrefix(name, "vocta_"), "diktant_");
                            Locale locale = Locale.US;
                            Date date = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", locale).parse(stamp);
                            date.getClass();
                            timestamp = date.getTime();
                        } catch (Exception e) {
                            // unparsable name: fall back to the file time below
                        }
                        long lastModified = recording.record.modifiedSec;
                        // A zero or negative parsed time falls back to the file's modification
                        // seconds times 1000; for example, 1000 s becomes 1,000,000 ms.
                        if (timestamp <= 0L) {
                            timestamp = lastModified * 1000L;
                        }
                        KeyedText row = new KeyedText();
                        row.entry = recording;
                        row.text = text;
                        row.timestamp = timestamp;
                        // The fence orders the row's field writes before the row is added to the
                        // list.
                        VarHandle.storeStoreFence();
                        recordingRows.add(row);
                    }
                    int capacity1 = CollectionUtils.sizeOrDefault(entries);
                    ArrayList historyRows = new ArrayList<>(capacity1);
                    int size3 = entries.size();
                    int i3 = 0;
                    while (i3 < size3) {
                        Object item = entries.get(i3);
                        i3++;
                        HistoryEntry2 entry = (HistoryEntry2) item;
                        entry.getClass();
                        // Each history entry is wrapped without any change, so both row kinds can
                        // sit in one list.
                        HistoryEntryWrapper row = new HistoryEntryWrapper();
                        row.entry = entry;
                        VarHandle.storeStoreFence();
                        historyRows.add(row);
                    }
                    // History rows and standalone recording rows are joined and then ordered by
                    // the comparator of kind 4, which returns a new sorted list.
                    return kotlin.collections.CollectionsKt.sortedWith(kotlin.collections.CollectionsKt.plus(historyRows, recordingRows), new SortComparator((byte) 4));
                }
            case 3:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    Checks.throwOnFailure(obj);
                    ModelActivity activity = (ModelActivity) this.captured;
                    ModelStore modelStore = activity.modelRepository;
                    // Missing store access fails at once with a message naming "store", before any
                    // model data is read.
                    if (modelStore == null) {
                        Checks.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    boolean verified = modelStore.isVerified(activity.getModel());
                    ModelStore modelStore2 = activity.modelRepository;
                    if (modelStore2 == null) {
                        Checks.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    long downloadSize = modelStore2.getDownloadSize(activity.getModel());
                    // Resume is offered only for an unverified model whose partial download is
                    // smaller than the full size; for example, 40 MB of 100 MB unverified gives
                    // true.
                    boolean canResume = !verified && downloadSize < activity.getModel().sizeBytes();
                    StoreState storeState = new StoreState();
                    storeState.verified = verified;
                    storeState.downloadedBytes = downloadSize;
                    storeState.canResume = canResume;
                    // The fence orders the three field writes before the state object is returned.
                    VarHandle.storeStoreFence();
                    return storeState;
                }
            default:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    Checks.throwOnFailure(obj);
                    // For kind 4 and any other kind, the storage status is read for the onboarding
                    // activity and returned as the result.
                    return CompatUtils.getStorageStatus((OnboardingActivity) this.captured);
                }
        }
    }
}
