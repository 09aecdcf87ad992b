package unnamed;

/**
 * Why a dictation ended in an error. The pill reads ordinal 0 as "no microphone", 5 as "no speech"
 * and 6 as "not inserted into the password field".
 */
public enum ErrorReason {
    RECORDER_FAILED,
    NO_AUDIO,
    INSERT_FAILED,
    TRANSCRIBE_FAILED,
    SAVE_FAILED,
    NO_SPEECH,
    PASSWORD_NOT_INSERTED
}
