package unnamed;

import com.k2fsa.sherpa.onnx.OfflineModelConfig;
import com.k2fsa.sherpa.onnx.OfflineRecognizer;
import com.k2fsa.sherpa.onnx.OfflineRecognizerConfig;
import com.k2fsa.sherpa.onnx.OfflineTransducerModelConfig;
import com.k2fsa.sherpa.onnx.OfflineWhisperModelConfig;
import com.k2fsa.sherpa.onnx.SpeechSegment;
import com.k2fsa.sherpa.onnx.Vad;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * One loaded speech model of the engine service: its recognizer (held in usage, so a release waits for the
 * decodes that use it), the voice detector of the speech checks (vad, guarded by vadLock), and a lane of its
 * own (dispatcher) for the work on it.
 */
public final class SherpaEngine {
    public final SherpaModelConfig modelConfig;
    public final UsageGuard usage;
    public final CoroutineDispatcher dispatcher = Dispatchers.getDefault().limitedParallelism(1, null);
    public final Object vadLock = new Object();
    public Vad vad;
    public int vadSampleRate;
    public boolean released;

    public SherpaEngine(SherpaModelConfig modelConfig, SpeechTranscriber transcriber) {
        this.modelConfig = modelConfig;
        UiActionHandler closer = new UiActionHandler((byte) 7);
        closer.ref = this;
        this.usage = new UsageGuard(transcriber, closer);
    }

    /**
     * Opens the catalog model's files through the store (verified, as descriptors) and loads the recognizer
     * from them; the descriptors are closed once it is loaded.
     */
    public static SherpaEngine load(ModelStore store, FileItem2 spec) {
        ModelOpenResult opened = store.openModelFiles(spec);
        if (!(opened instanceof OpenedModelResult)) {
            throw new IllegalStateException(opened instanceof FailedOpenResult ? "model_corrupt" : "model_missing");
        }
        ParcelFileDescriptorCache files = ((OpenedModelResult) opened).cache;
        try {
            OfflineModelConfig model = new OfflineModelConfig();
            model.tokens = files.getFdPath(spec.tokens);
            if (spec.kind == ModelKind.WHISPER) {
                model.whisper = new OfflineWhisperModelConfig(files.getFdPath(spec.encoder), files.getFdPath(spec.decoder));
            } else {
                String joiner = null;
                for (ModelFile file : spec.files) {
                    if (file.name.startsWith("joiner")) joiner = files.getFdPath(file.name);
                }
                model.transducer = new OfflineTransducerModelConfig(
                        files.getFdPath(spec.encoder), files.getFdPath(spec.decoder), joiner);
            }
            SpeechTranscriber transcriber = new SpeechTranscriber();
            transcriber.recognizer = new OfflineRecognizer(new OfflineRecognizerConfig(model));
            return new SherpaEngine(new SherpaModelConfig(spec.id, spec.name), transcriber);
        } finally {
            files.close();
        }
    }

    /** The recognizer; throws EngineRetiredException once the engine was released. */
    public SpeechTranscriber getRecognizer() {
        synchronized (usage.lock) {
            if (usage.resource == null) throw new EngineRetiredException();
            return (SpeechTranscriber) usage.resource;
        }
    }

    /** A new voice detector for this rate and speech threshold (0..1), or null when none can be made. */
    public Vad createVad(int sampleRate, float threshold) {
        return sampleRate > 0 ? new Vad(sampleRate, threshold) : null;
    }

    /** The speech segments the detector finds in the samples, in order. */
    public static ArrayList<SpeechSegment2> detectSpeech(Vad vad, float[] samples) {
        vad.acceptWaveform(samples);
        vad.flush();
        ArrayList<SpeechSegment2> segments = new ArrayList<>();
        while (!vad.empty()) {
            SpeechSegment segment = vad.front();
            segments.add(new SpeechSegment2(segment.start, segment.start + segment.samples.length));
            vad.pop();
        }
        return segments;
    }

    /** Speech check of one chunk: whether speech was heard and the silence after it; null once released. */
    public Heard recognize(PcmAudioChunk chunk) {
        return (Heard) new DictationSuspendTask(chunk, this, null, (byte) 10).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    /** Releases the recognizer (when the last decode leaves) and the detector. */
    public void release() {
        usage.close();
    }
}
