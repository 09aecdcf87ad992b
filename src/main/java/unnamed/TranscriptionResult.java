package unnamed;

/**
 * The result of decoding one take: the text; from the recognizer the number of chunks decoded (firstScore)
 * and of chunks decoded again in pieces (secondScore); from the engine job whether no speech was found
 * (noSpeech, then offer is the text that could be offered instead) and the decode time in ms.
 */
public final class TranscriptionResult {
    public final String text;
    public final int firstScore;
    public final int secondScore;
    public final boolean noSpeech;
    public final String offer;
    public final long timingMs;

    public TranscriptionResult(String text, int chunks, int retries) {
        this.text = text;
        this.firstScore = chunks;
        this.secondScore = retries;
        this.noSpeech = false;
        this.offer = null;
        this.timingMs = 0L;
    }

    /** mask bit 4 leaves offer null, bit 8 leaves timingMs 0 (the Kotlin default-argument form). */
    public TranscriptionResult(String text, boolean noSpeech, String offer, long timingMs, int mask) {
        this.text = text;
        this.firstScore = 0;
        this.secondScore = 0;
        this.noSpeech = noSpeech;
        this.offer = (mask & 4) != 0 ? null : offer;
        this.timingMs = (mask & 8) != 0 ? 0L : timingMs;
    }
}
