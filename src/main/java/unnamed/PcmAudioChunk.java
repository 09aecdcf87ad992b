package unnamed;

public final class PcmAudioChunk {
    public final byte[] data;
    public final int channelCount;
    public final int sampleRate;

    public PcmAudioChunk(byte[] data, int channelCount, int sampleRate) {
        // Fails fast with NullPointerException when data is null.
        data.getClass();
        this.data = data;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }

    public final long durationMillis() {
        // Counts two bytes per sample per channel; a channelCount of zero throws
        // ArithmeticException.
        return (((long) this.data.length) * 1000) / ((long) (this.channelCount * 2));
    }

    public final boolean isEmpty() {
        return this.data.length == 0;
    }
}
