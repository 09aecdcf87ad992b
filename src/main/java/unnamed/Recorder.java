package unnamed;

import android.media.AudioRecord;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The microphone side of a take. startTake opens the AudioRecord, takes audio focus and headset
 * routing and starts a RecordingLoop thread that fills buffer (all PCM of the take, 16 kHz mono
 * 16-bit) and the level meter; stop() ends all of that and hands back the take.
 */
public final class Recorder {
    public final Object lock = new Object();
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    public final LevelWindow levelWindow = new LevelWindow();
    /** source: a MutableStateFlow of the current level in dBFS (-99 = silence). */
    public final FocusTracker meter = new FocusTracker();
    public final AudioFocusHelper audioFocus = new AudioFocusHelper();
    public final FocusTracker routing = new FocusTracker();
    public volatile boolean started;
    public volatile AudioRecord record;
    public Thread job;
    public int levelCount;
    public int peakAmplitude;
    public long startedAt;
    /** The take's last 8 s of PCM, for the silence check while recording. */
    public final PcmRing ring = new PcmRing();
    /** True while the microphone has given only digital silence (zero samples) for a second or more. */
    public final MutableStateFlow<Boolean> noSignal = StateFlowKt.MutableStateFlow(false);

    public Recorder() {
        MutableStateFlow level = StateFlowKt.MutableStateFlow(-99.0);
        meter.source = level;
    }

    /** The current level in dBFS (-99 = silence). */
    public StateFlow<Double> getLevel() {
        return (StateFlow<Double>) meter.source;
    }

    /** Whether a take is recording. */
    public boolean getRunning() {
        return started;
    }

    /** The recorder is the take's clock. */
    public Recorder clock() {
        return this;
    }

    /** Milliseconds since the current take started recording (0 when none). */
    public long elapsedMs() {
        return started ? SystemClock.elapsedRealtime() - startedAt : 0L;
    }

    /** Sets the level shown on the pill. */
    public void setLevel(double dbfs) {
        ((MutableStateFlow) meter.source).setValue(dbfs);
    }

    /**
     * Stops the take: the loop ends, the AudioRecord is stopped and released, routing and audio
     * focus are undone. Returns the recorded PCM with its length and peak.
     */
    public RecordingResult stop() {
        long duration = elapsedMs();
        AudioRecord rec = record;
        started = false;
        record = null;
        if (rec != null) {
            try {
                rec.stop();
            } catch (IllegalStateException ex) {
                HashUtils.logError(ex, "recorder stop failed ", "Diktant");
            }
        }
        Thread thread = job;
        job = null;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(1000L);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
        if (rec != null) rec.release();
        routing.restoreRouting();
        audioFocus.releaseAudioFocus();
        byte[] pcm;
        synchronized (lock) {
            pcm = buffer.toByteArray();
            buffer.reset();
        }
        setLevel(-99.0);
        return new RecordingResult(pcm, duration, peakAmplitude);
    }
}
