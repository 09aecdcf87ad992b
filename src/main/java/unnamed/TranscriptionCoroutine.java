/*
 * One suspend lambda that serves three jobs picked by kind. Kind 0 loads an installed app's icon
 * as a square bitmap for ExceptionsActivity. Kind 1 runs voice activity detection and
 * transcription on a PCM chunk with a SherpaEngine and returns a TranscriptionResult. Any other
 * kind saves a CountSnapshot into WordsActivity's store if its revision has not moved. call makes
 * a fresh instance through create, bound to the given continuation, and runs invokeSuspend with
 * Unit. create copies kind and the three argument fields, whose meaning depends on kind.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.k2fsa.sherpa.onnx.Vad;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kz.ralvanix.diktant.ui.ExceptionsActivity;
import kz.ralvanix.diktant.ui.WordsActivity;

public final class TranscriptionCoroutine extends SuspendLambda2 implements DelegatingFunction2 {
    /**
     * Selects the branch in create and invokeSuspend; values other than 0 and 1 take the default
     * branch.
     */
    public final byte kind;
    public final Object $argument;
    public final Object $arg;
    public final int $message;

    /**
     * Constructor for kind 2; the int comes before the snapshot, unlike in the general
     * constructor.
     */
    public TranscriptionCoroutine(WordsActivity wordsActivity, int i, CountSnapshot countSnapshot, Continuation continuation) {
        super(2, continuation);
        this.kind = (byte) 2;
        this.$arg = wordsActivity;
        this.$message = i;
        this.$argument = countSnapshot;
    }

    public TranscriptionCoroutine(Object obj, Object obj2, int i, Continuation continuation, byte b) {
        super(2, continuation);
        this.kind = b;
        this.$arg = obj;
        this.$argument = obj2;
        this.$message = i;
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        // All branches do the same thing. Each run starts from a fresh copy, so no state carries
        // over between calls.
        switch (this.kind) {
            case 0:
                return ((TranscriptionCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(kotlin.Unit.INSTANCE);
            case 1:
                return ((TranscriptionCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                return ((TranscriptionCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.kind) {
            case 0:
                return new TranscriptionCoroutine((ExceptionsActivity) this.$arg, (String) this.$argument, this.$message, continuation, (byte) 0);
            case 1:
                return new TranscriptionCoroutine((PcmAudioChunk) this.$arg, (SherpaEngine) this.$argument, this.$message, continuation, (byte) 1);
            default:
                return new TranscriptionCoroutine((WordsActivity) this.$arg, this.$message, (CountSnapshot) this.$argument, continuation);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                Checks.throwOnFailure(obj);
                Bitmap bitmap = null;
                try {
                    // Any exception, such as an unknown package name, leaves the bitmap null;
                    // $message is used as both width and height.
                    Drawable applicationIcon = ((ExceptionsActivity) this.$arg).getPackageManager().getApplicationIcon((String) this.$argument);
                    applicationIcon.getClass();
                    bitmap = CompatUtils.drawableToBitmap(applicationIcon, this.$message, this.$message);
                } catch (Exception ignored) {
                }
                return bitmap;
            case 1:
                Checks.throwOnFailure(obj);
                byte[] pcm = ((PcmAudioChunk) this.$arg).data;
                // This throws NullPointerException if data is null.
                pcm.getClass();
                // Uses two bytes per sample, so an odd trailing byte is ignored.
                int sampleCount = pcm.length / 2;
                float[] samples = new float[sampleCount];
                // 16-bit little-endian PCM to floats in [-1, 1)
                for (int i = 0; i < sampleCount; i++) {
                    int i2 = i * 2;
                    // Example: bytes 0x00, 0x80 give short -32768 and -1.0; bytes 0xFF, 0x7F give
                    // 32767 and about 0.99997.
                    samples[i] = ((short) ((pcm[i2 + 1] << 8) | (pcm[i2] & 255))) / 32768.0f;
                }
                int sampleRate = ((PcmAudioChunk) this.$arg).sampleRate;
                int minSpeechMs = this.$message;
                // If no VAD can be created, segments stays null and all speech checks and masking
                // are skipped. release runs in finally, so the VAD is freed even when detection
                // throws.
                Vad vad = ((SherpaEngine) this.$argument).createVad(sampleRate, 0.25f);
                ArrayList segments = null;
                if (vad != null) {
                    try {
                        segments = SherpaEngine.detectSpeech(vad, samples);
                    } finally {
                        vad.release();
                    }
                }
                // These holders are passed into the task. decideMs stays -1 when VAD produced no
                // segment list, and usedSegments starts empty.
                LongHolder decideMs = new LongHolder();
                decideMs.value = -1L;
                BooleanHolder tooShort = new BooleanHolder();
                ObjectHolder samplesRef = new ObjectHolder();
                samplesRef.value = samples;
                ObjectHolder usedSegments = new ObjectHolder();
                usedSegments.value = EmptyListHolder.EMPTY;
                if (segments != null) {
                    Iterator it = segments.iterator();
                    long speechSamples = 0;
                    while (it.hasNext()) {
                        speechSamples += ((SpeechSegment2) it.next()).length();
                    }
                    long rate = sampleRate;
                    // Example: 24000 speech samples at 16000 Hz give 1500 ms; a sample rate of 0
                    // would throw ArithmeticException here.
                    long speechMs = (speechSamples * 1000) / rate;
                    ArrayList decideSegments = segments;
                    if (speechMs < 1000) {
                        // little speech found: retry with a more sensitive threshold
                        Vad looseVad = ((SherpaEngine) this.$argument).createVad(sampleRate, 0.1f);
                        ArrayList looseSegments = null;
                        if (looseVad != null) {
                            try {
                                looseSegments = SherpaEngine.detectSpeech(looseVad, samples);
                            } finally {
                                looseVad.release();
                            }
                        }
                        // The looser result is used only for the decision. speechMs, the
                        // longest-segment log and masking keep the strict segments unless those
                        // are empty.
                        if (looseSegments != null) {
                            decideSegments = looseSegments;
                        }
                    }
                    Iterator it2 = decideSegments.iterator();
                    long decideSamples = 0;
                    while (it2.hasNext()) {
                        decideSamples += ((SpeechSegment2) it2.next()).length();
                    }
                    decideMs.value = (decideSamples * 1000) / rate;
                    Iterator it3 = segments.iterator();
                    Integer longest;
                    if (!it3.hasNext()) {
                        longest = null;
                    } else {
                        longest = new Integer(((SpeechSegment2) it3.next()).length());
                        while (it3.hasNext()) {
                            Integer next = new Integer(((SpeechSegment2) it3.next()).length());
                            if (longest.compareTo(next) < 0) {
                                longest = next;
                            }
                        }
                    }
                    // This is a diagnostic line only; the longest segment is converted from
                    // samples to ms, or logged as 0 when there are no segments.
                    Log.i("Diktant", "vad speech_ms=" + speechMs + " longest_ms=" + (((longest != null ? longest.intValue() : 0) * 1000L) / rate) + " decide_ms=" + decideMs.value + " audio_ms=" + ((PcmAudioChunk) this.$arg).durationMillis());
                    boolean belowMinimum = false;
                    // The minimum-speech rule applies only when minSpeechMs is positive. No
                    // decided speech returns an empty result at once and skips transcription. For
                    // example, minSpeechMs 300 with decideMs 200 marks the clip too short.
                    if (minSpeechMs > 0) {
                        if (decideMs.value == 0) {
                            Log.i("Diktant", "no speech ms=" + ((PcmAudioChunk) this.$arg).durationMillis());
                            return new TranscriptionResult("", true, null, 0L, 12);
                        }
                        belowMinimum = decideMs.value < minSpeechMs;
                    }
                    tooShort.value = belowMinimum;
                    // Only short clips, under 1000 decided ms with a positive minimum, are masked.
                    // The masked array keeps sampleCount samples, with silence as zeros, and
                    // replaces samplesRef.value for the task.
                    if (minSpeechMs > 0 && decideMs.value < 1000) {
                        if (!segments.isEmpty()) {
                            decideSegments = segments;
                        }
                        usedSegments.value = decideSegments;
                        // keep only the speech parts, padded by 150 ms on each side
                        float[] padded = new float[sampleCount];
                        // Example: 16000 Hz gives a pad of 2400 samples.
                        int pad = (sampleRate * 150) / 1000;
                        Iterator it4 = decideSegments.iterator();
                        while (it4.hasNext()) {
                            SpeechSegment2 speechSegment2 = (SpeechSegment2) it4.next();
                            int from = speechSegment2.start - pad;
                            // Clamped to the buffer; overlapping padded ranges just copy the same
                            // samples again.
                            if (from < 0) {
                                from = 0;
                            }
                            int to = speechSegment2.end + pad;
                            if (to > sampleCount) {
                                to = sampleCount;
                            }
                            if (to > from) {
                                System.arraycopy(samples, from, padded, from, to - from);
                            }
                        }
                        samplesRef.value = padded;
                    }
                }
                long startedAt = System.currentTimeMillis();
                Counter pieces = new Counter();
                pieces.value = 1;
                Counter retries = new Counter();
                ObjectHolder windowText = new ObjectHolder();
                windowText.value = "";
                LongHolder timingMs = new LongHolder();
                SherpaEngine sherpaEngine = (SherpaEngine) this.$argument;
                UsageGuard guard = sherpaEngine.usage;
                // The task receives the samples, segments and shared holders; pieces, retries,
                // windowText and timingMs are read back after getValue for logging and for the
                // result.
                TranscriptionTask task = new TranscriptionTask();
                task.recognizer = sherpaEngine;
                task.samples = samplesRef;
                task.sampleRate = sampleRate;
                task.segments = segments;
                task.decodeMs = timingMs;
                task.firstScore = pieces;
                task.secondScore = retries;
                task.cutPoints = usedSegments;
                task.isDone = tooShort;
                task.vocabulary = decideMs;
                task.cleanedText = windowText;
                // Publishes the task's field writes before the task is used.
                VarHandle.storeStoreFence();
                guard.getClass();
                // guard.users counts transcriptions in progress under guard.lock. It is raised
                // before getValue and lowered afterwards on both the normal and the failing path.
                synchronized (guard.lock) {
                    guard.users++;
                }
                Object result;
                try {
                    result = task.getValue();
                } catch (Throwable t) {
                    synchronized (guard.lock) {
                        guard.users--;
                        // If a close was requested while this run held the guard, the last user to
                        // leave detaches the resource and passes it to closer.
                        if (guard.users == 0 && guard.closeRequested) {
                            guard.closeRequested = false;
                            Object resource = guard.resource;
                            guard.resource = null;
                            guard.closer.invoke(resource);
                        }
                    }
                    // The original failure propagates after the count is released.
                    throw t;
                }
                synchronized (guard.lock) {
                    if (--guard.users == 0 && guard.closeRequested) {
                        guard.closeRequested = false;
                        Object resource = guard.resource;
                        guard.resource = null;
                        guard.closer.invoke(resource);
                    }
                }
                // A non-String result would throw ClassCastException here.
                String text = (String) result;
                CharSequence textSequence = text;
                long elapsedMs = System.currentTimeMillis() - startedAt;
                long durationMillis = ((PcmAudioChunk) this.$arg).durationMillis();
                int textLength = text.length();
                SherpaModelConfig sherpaModelConfig = ((SherpaEngine) this.$argument).modelConfig;
                Log.i("Diktant", "transcribed ms=" + elapsedMs + " audio_ms=" + durationMillis + " chars=" + textLength + " model=" + sherpaModelConfig.name + " pieces=" + pieces.value + (retries.value > 0 ? " retried=" + retries.value : "") + (((CharSequence) windowText.value).length() > 0 ? " window_chars=" + ((String) windowText.value).length() : ""));
                // Reasons are checked in this order: too short, then empty_answer (positive
                // minimum and a VAD result), then window (text blank but window text present),
                // then blank (positive minimum, some decided speech and blank text).
                String reason = null;
                if (tooShort.value) {
                    reason = "short";
                } else {
                    if (minSpeechMs > 0 && decideMs.value >= 0) {
                        Set fillerWords = Settings2.FILLER_WORDS;
                        if (Checks.isEmptyAnswer(fillerWords, decideMs.value, text)) {
                            reason = "empty_answer";
                        }
                    }
                    if (reason == null) {
                        if (StringUtils.isBlank(textSequence) && !StringUtils.isBlank((CharSequence) windowText.value)) {
                            reason = "window";
                        } else if (minSpeechMs > 0 && decideMs.value > 0 && StringUtils.isBlank(textSequence)) {
                            reason = "blank";
                        }
                    }
                }
                TranscriptionResult transcriptionResult;
                if (reason != null) {
                    // Any reason yields empty text with the flag set. The offer is the window text
                    // when it is not blank, and otherwise the transcribed text.
                    CharSequence windowSequence = (CharSequence) windowText.value;
                    String offer = (String) (!StringUtils.isBlank(windowSequence) ? windowSequence : textSequence);
                    Log.i("Diktant", "no speech ms=" + ((PcmAudioChunk) this.$arg).durationMillis() + " reason=" + reason + " offer=" + !StringUtils.isBlank(offer));
                    transcriptionResult = new TranscriptionResult("", true, offer, 0L, 8);
                } else {
                    // The normal result carries the text and timingMs.value.
                    transcriptionResult = new TranscriptionResult(text, false, null, timingMs.value, 4);
                }
                return transcriptionResult;
            default:
                Checks.throwOnFailure(obj);
                Boolean saved = null;
                WordsActivity wordsActivity = (WordsActivity) this.$arg;
                // The save only runs while revision still equals the value captured at launch;
                // otherwise null is returned.
                if (wordsActivity.revision.get() == this.$message) {
                    WordDictionary wordDictionary = wordsActivity.store;
                    if (wordDictionary == null) {
                        Checks.throwUninitialized("store");
                        throw null;
                    }
                    boolean ok = wordDictionary.save((CountSnapshot) this.$argument);
                    saved = ok;
                    // A failed save bumps revision, so other pending saves captured at the old
                    // value are skipped.
                    if (!ok) {
                        wordsActivity.revision.incrementAndGet();
                    }
                }
                return saved;
        }
    }
}
