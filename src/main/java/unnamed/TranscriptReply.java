package unnamed;

/** The engine's answer to a cleanup request (message 7): the CleanupMode code and the cleaned text. */
public final class TranscriptReply {
    public final int code;
    public final String text;

    public TranscriptReply(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
