package unnamed;

/**
 * What became of the AI cleanup of one dictation: not run (OFF), done, failed or timed out. The
 * history stores it by name; the cleanup engine reports it as a code.
 */
public enum CleanupMode {
    OFF(0),
    DONE(1),
    FAILED(2),
    TIMEOUT(3);

    public final int code;

    CleanupMode(int code) {
        this.code = code;
    }

    /** The mode with this code; an unknown code counts as FAILED. */
    public static CleanupMode findByCode(int code) {
        for (CleanupMode mode : values()) {
            if (mode.code == code) {
                return mode;
            }
        }
        return FAILED;
    }
}
