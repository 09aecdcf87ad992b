/*
 * One coroutine body class whose state byte picks among twelve jobs, from loading take audio and
 * processing transcripts to deleting history entries and measuring trailing silence with voice
 * activity detection. invoke always makes a fresh copy through create and runs it with Unit as the
 * resume value. create copies source and info, except that variants 2, 8 and 11 take the scope
 * passed to invoke as their source. runSuspend first rethrows a failed resume value, then does the
 * variant's whole job in one step with no suspension point.
 */
package unnamed;

import android.accessibilityservice.InputMethod;
import android.content.Context;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleRegistry;

import com.k2fsa.sherpa.onnx.Vad;

import java.io.File;
import java.lang.invoke.VarHandle;
import java.util.ArrayList;

import kotlin.Result.Failure;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kz.ralvanix.diktant.service.DictationAccessibilityService;
import kz.ralvanix.diktant.ui.HistoryActivity;

public final class DictationSuspendTask extends SuspendLambda2 implements Function2 {
    /**
     * Selects the variant: 0 to 10, with any other value behaving as 11.
     */
    public final byte state;
    /**
     * The variant's argument, such as a take record, history entry, engine or input connection;
     * its type depends on state.
     */
    public final Object info;
    /**
     * The receiver the variant works on, or for variants 2, 8 and 11 the coroutine scope given to
     * invoke.
     */
    public Object source;

    public DictationSuspendTask(Object info, Continuation completion, byte state) {
        super(2, completion);
        this.state = state;
        this.info = info;
    }

    public DictationSuspendTask(Object source, Object info, Continuation completion, byte state) {
        super(2, completion);
        this.state = state;
        this.source = source;
        this.info = info;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        byte tag = this.state;
        kotlin.Unit marker = kotlin.Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) first;
        Continuation completion = (Continuation) second;
        // Variants 2, 3, 4 and 8 return Unit whatever runSuspend returns; the others pass its
        // result through.
        switch (tag) {
            case 0:
                return ((DictationSuspendTask) create(completion, scope)).runSuspend(marker);
            case 1:
                return ((DictationSuspendTask) create(completion, scope)).runSuspend(marker);
            case 2:
                ((DictationSuspendTask) create(completion, scope)).runSuspend(marker);
                return marker;
            case 3:
                ((DictationSuspendTask) create(completion, scope)).runSuspend(marker);
                return marker;
            case 4:
                ((DictationSuspendTask) create(completion, scope)).runSuspend(marker);
                return marker;
            case 5:
                return ((DictationSuspendTask) create(completion, scope)).runSuspend(marker);
            case 6:
                return ((DictationSuspendTask) create(completion, scope)).runSuspend(marker);
            case 7:
                return ((DictationSuspendTask) create(completion, scope)).runSuspend(marker);
            case 8:
                ((DictationSuspendTask) create(completion, scope)).runSuspend(marker);
                return marker;
            case 9:
                return ((DictationSuspendTask) create(completion, scope)).runSuspend(marker);
            case 10:
                return ((DictationSuspendTask) create(completion, scope)).runSuspend(marker);
            default:
                return ((DictationSuspendTask) create(completion, scope)).runSuspend(marker);
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        byte tag = this.state;
        Object info = this.info;
        switch (tag) {
            case 0:
                return new DictationSuspendTask(this.source, info, completion, (byte) 0);
            case 1:
                return new DictationSuspendTask(this.source, info, completion, (byte) 1);
            case 2: {
                DictationSuspendTask task = new DictationSuspendTask(info, completion, (byte) 2);
                task.source = value;
                return task;
            }
            case 3:
                return new DictationSuspendTask(this.source, info, completion, (byte) 3);
            case 4:
                return new DictationSuspendTask(this.source, info, completion, (byte) 4);
            case 5:
                return new DictationSuspendTask(this.source, info, completion, (byte) 5);
            case 6:
                return new DictationSuspendTask(this.source, info, completion, (byte) 6);
            case 7:
                return new DictationSuspendTask(this.source, info, completion, (byte) 7);
            case 8: {
                DictationSuspendTask task = new DictationSuspendTask(info, completion, (byte) 8);
                task.source = value;
                return task;
            }
            case 9:
                return new DictationSuspendTask(this.source, info, completion, (byte) 9);
            case 10:
                return new DictationSuspendTask(this.source, info, completion, (byte) 10);
            default: {
                DictationSuspendTask task = new DictationSuspendTask(info, completion, (byte) 11);
                task.source = value;
                return task;
            }
        }
    }

    @Override
    public final Object runSuspend(Object result) {
        byte tag = this.state;
        Object value = null;
        int index = 0;
        switch (tag) {
            case 0:
                Checks.throwOnFailure(result);
                return ((BacklogProcessor) this.source).getStore().loadRecordingData((TakeRecord) this.info);
            case 1:
                Checks.throwOnFailure(result);
                return ((BacklogProcessor) this.source).getProgressListener().processRequest((TranscriptResult) this.info).text;
            case 2: {
                Checks.throwOnFailure(result);
                DictationAccessibilityService service = (DictationAccessibilityService) this.info;
                // Purge errors are caught and discarded, so this variant always finishes with
                // Unit.
                try {
                    int purged = HistoryStore.get(service).purgeOldAudio();
                    new Integer(purged);
                } catch (Throwable throwable) {
                    Checks.createFailure(throwable);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                Checks.throwOnFailure(result);
                FieldInserter inserter = ((DictationAccessibilityService) this.source).inserter;
                // An unset inserter is reported as an uninitialized property named inserter rather
                // than a null pointer error.
                if (inserter == null) {
                    Checks.throwUninitializedPropertyAccessException("inserter");
                    throw null;
                }
                inserter.logFieldProbe((String) this.info);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                Checks.throwOnFailure(result);
                HistoryStore store = HistoryStore.get((HistoryActivity) this.source);
                long id = ((HistoryEntry2) this.info).id;
                // The file id.m4a and the entries row are removed under the store's monitor, so
                // other code synchronizing on the store sees both go together; the file delete's
                // result is ignored, so a missing file does not stop the row delete.
                synchronized (store) {
                    File audioDir = (File) store.first;
                    String name = id + ".m4a";
                    new File(audioDir, name).delete();
                    ((HistoryDbHelper) store.third).getWritableDatabase().delete("entries", "id = ?", new String[]{String.valueOf(id)});
                }
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                Checks.throwOnFailure(result);
                Object extensions = RecordingRepository.AUDIO_EXTENSIONS;
                HistoryActivity activity = (HistoryActivity) this.source;
                RecordingRepository repository = new RecordingRepository();
                repository.context = activity;
                ArrayList recordings = repository.getRecordings();
                String base = (String) this.info;
                int size = recordings.size();
                // Linear search returning the first recording whose base equals the given string,
                // or null when none does.
                while (index < size) {
                    Object item = recordings.get(index);
                    index++;
                    if (Checks.areEqual(((AudioItem) item).record.base, base)) {
                        value = item;
                        break;
                    }
                }
                return value;
            }
            case 6:
                Checks.throwOnFailure(result);
                return ((RecordingRepository) this.source).loadRecordingData(((AudioItem) this.info).record);
            case 7: {
                Checks.throwOnFailure(result);
                // The processor is built from the application context and a LazyValue made from
                // that context and the settings, then runs the transcript with false and returns
                // only the resulting text.
                Context applicationContext = ((HistoryActivity) this.source).getApplicationContext();
                ProfileInstallerManager companion = PrefsStore.profileInstallerManager;
                PrefsStore settings = companion.getInstaller(applicationContext);
                LazyInitializer initializer = new LazyInitializer((byte) 0);
                initializer.context = applicationContext;
                initializer.settings = settings;
                VarHandle.storeStoreFence();
                LazyValue lazyValue = LazyFactory.create(initializer);
                TextCheckProcessor processor = new TextCheckProcessor();
                processor.context = applicationContext;
                processor.textPipeline = lazyValue;
                VarHandle.storeStoreFence();
                return processor.runPipeline((TranscriptResult) this.info, false).text;
            }
            case 8: {
                Checks.throwOnFailure(result);
                CoroutineScope scope = (CoroutineScope) this.source;
                LifecycleCoroutineScopeImpl owner = (LifecycleCoroutineScopeImpl) this.info;
                LifecycleRegistry lifecycle = owner.lifecycle;
                // The scope registers as an observer only when the state is INITIALIZED or later
                // in LifecycleState order; an earlier state cancels the scope's job instead, so
                // nothing launched in it keeps running.
                if (lifecycle.state.compareTo(LifecycleState.INITIALIZED) >= 0) {
                    lifecycle.addObserver(owner);
                } else {
                    CommonUtils.cancelJob(scope.getCoroutineContext(), null);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 9:
                Checks.throwOnFailure(result);
                return ((ModelStore) ((PrefsStore) this.source).primary).refreshVerified((FileItem2) this.info);
            case 10: {
                Checks.throwOnFailure(result);
                byte[] data = ((PcmAudioChunk) this.source).data;
                // Two bytes per sample, so an odd trailing byte is dropped.
                int sampleCount = data.length / 2;
                float[] samples = new float[sampleCount];
                // 16-bit little-endian PCM to floats
                for (int i = 0; i < sampleCount; i++) {
                    int offset = i << 1;
                    int low = data[offset] & 0xff;
                    // The high byte is sign-extended and the low byte masked, then the 16-bit
                    // value is scaled by 1/32768: bytes 0x00,0x80 give -32768 and -1.0, bytes
                    // 0xFF,0x7F give 32767 and about 0.99997.
                    samples[i] = (short) (data[offset + 1] << 8 | low) / 32768.0F;
                }
                SherpaEngine engine = (SherpaEngine) this.info;
                int sampleRate = ((PcmAudioChunk) this.source).sampleRate;
                ArrayList segments = null;
                // All detector use happens under vadLock; once the engine is released no detector
                // is touched and the variant returns null.
                synchronized (engine.vadLock) {
                    if (!engine.released) {
                        Vad current = engine.vad;
                        Vad vad = null;
                        // The cached detector is reused only at the same sample rate; 16000 Hz
                        // after 8000 Hz releases the old one and creates a new one, and if
                        // creation fails the cache stays empty and the result is null.
                        if (current != null && engine.vadSampleRate == sampleRate) {
                            vad = current;
                        }
                        if (vad == null) {
                            // the detector is rebuilt when the sample rate changes
                            if (current != null) {
                                current.release();
                            }
                            engine.vad = null;
                            vad = engine.createVad(sampleRate, 0.25F);
                            if (vad != null) {
                                engine.vad = vad;
                                engine.vadSampleRate = sampleRate;
                            }
                        }
                        if (vad != null) {
                            // Reset before each chunk so speech state from the previous chunk does
                            // not carry into this one.
                            vad.reset();
                            segments = SherpaEngine.detectSpeech(vad, samples);
                        }
                    }
                }
                // Heard carries the milliseconds since the last speech end and whether any speech
                // was found.
                if (segments != null) {
                    if (!segments.isEmpty()) {
                        value = segments.get(segments.size() - 1);
                    }
                    SpeechSegment2 lastSegment = (SpeechSegment2) value;
                    // Counts from the end of the last speech segment, or from sample 0 if there
                    // was none. For example, 32000 samples at 16000 Hz with the last end at
                    // 16000 gives 1000 ms.
                    int lastSample = lastSegment != null ? lastSegment.end : index;
                    boolean heardSpeech = !segments.isEmpty();
                    long millis = (sampleCount - lastSample) * 1000L / ((PcmAudioChunk) this.source).sampleRate;
                    value = new Heard(millis, heardSpeech);
                }
                return value;
            }
            default: {
                Checks.throwOnFailure(result);
                InputMethod.AccessibilityInputConnection connection = (InputMethod.AccessibilityInputConnection) this.info;
                Object surroundingText;
                try {
                    // Reads up to 200 characters on each side of the cursor with flags 0; any
                    // exception becomes a null result instead of failing the coroutine.
                    surroundingText = connection.getSurroundingText(200, 200, 0);
                } catch (Throwable throwable) {
                    surroundingText = Checks.createFailure(throwable);
                }
                return !(surroundingText instanceof Failure) ? surroundingText : value;
            }
        }
    }
}
