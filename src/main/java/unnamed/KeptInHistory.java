/*
 * Dictation state that carries a LockReason. Two instances are equal exactly when their reasons
 * are the same object, and hashCode delegates to the reason, so a null reason makes hashCode
 * throw.
 */
package unnamed;

public final class KeptInHistory implements DictationState {
    public LockReason reason;

    public KeptInHistory(LockReason reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KeptInHistory)) {
            return false;
        }
        KeptInHistory that = (KeptInHistory) other;
        return this.reason == that.reason;
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "KeptInHistory(reason=" + this.reason + ")";
    }
}
