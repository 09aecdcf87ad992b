package unnamed;

/**
 * Recording, elapsedMs into the take; holdRecording is set once no sound has come from the
 * microphone for a while (the pill then says so).
 */
public final class StateRecording implements DictationState {
    public final long elapsedMs;
    public final boolean holdRecording;

    public StateRecording(long elapsedMs, boolean holdRecording) {
        this.elapsedMs = elapsedMs;
        this.holdRecording = holdRecording;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StateRecording && ((StateRecording) other).elapsedMs == elapsedMs
                && ((StateRecording) other).holdRecording == holdRecording;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(elapsedMs) * 31 + Boolean.hashCode(holdRecording);
    }

    @Override
    public String toString() {
        return "Recording(elapsedMs=" + elapsedMs + ", holdRecording=" + holdRecording + ")";
    }
}
