package unnamed;

/**
 * The take ended in an error. canInsert is set when a fallback text is kept that the user can
 * still insert from the pill (NO_SPEECH with a fallback).
 */
public final class StateError implements DictationState {
    public final ErrorReason reason;
    public final boolean canInsert;

    public StateError(ErrorReason reason, boolean canInsert) {
        this.reason = reason;
        this.canInsert = canInsert;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StateError && ((StateError) other).reason == reason
                && ((StateError) other).canInsert == canInsert;
    }

    @Override
    public int hashCode() {
        return reason.hashCode() * 31 + Boolean.hashCode(canInsert);
    }

    @Override
    public String toString() {
        return "Error(reason=" + reason + ", canInsert=" + canInsert + ")";
    }
}
