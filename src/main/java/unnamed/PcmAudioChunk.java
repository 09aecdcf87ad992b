package unnamed;

public final class PcmAudioChunk {
    public final byte[] data;
    public final int sampleRate;
    public final int peak;

    public PcmAudioChunk(byte[] data, int sampleRate, int peak) {
        // Fails fast with NullPointerException when data is null.
        data.getClass();
        this.data = data;
        this.sampleRate = sampleRate;
        this.peak = peak;
    }

    public final long durationMillis() {
        // Counts two bytes per sample (16-bit mono); a sampleRate of zero throws
        // ArithmeticException.
        return (((long) this.data.length) * 1000) / ((long) (this.sampleRate * 2));
    }

    public final boolean isEmpty() {
        return this.data.length == 0;
    }
}
