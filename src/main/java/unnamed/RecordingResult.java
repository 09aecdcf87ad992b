package unnamed;

/** What a stopped recording gave: its PCM (16 kHz mono 16-bit), length and peak sample. */
public final class RecordingResult {
    public final byte[] pcm;
    public final long durationMillis;
    public final int peakAmplitude;

    public RecordingResult(byte[] pcm, long durationMillis, int peakAmplitude) {
        this.pcm = pcm;
        this.durationMillis = durationMillis;
        this.peakAmplitude = peakAmplitude;
    }

    public Long durationMs() {
        return durationMillis;
    }
}
