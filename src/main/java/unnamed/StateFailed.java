package unnamed;

/** The text could not be delivered, so the recording was saved to the folder, for reason. */
public final class StateFailed implements DictationState {
    public final SaveReason reason;

    public StateFailed(SaveReason reason) {
        this.reason = reason;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StateFailed && ((StateFailed) other).reason == reason;
    }

    @Override
    public int hashCode() {
        return reason.hashCode();
    }

    @Override
    public String toString() {
        return "SavedWithReason(reason=" + reason + ")";
    }
}
