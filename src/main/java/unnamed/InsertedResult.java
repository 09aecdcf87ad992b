/*
 * A DictationState value that holds one ConfirmationStatus; equality and hash code depend only on
 * that outcome, compared by identity, and toString prints it as Inserted(outcome=...).
 */
package unnamed;

public final class InsertedResult implements DictationState {
    public ConfirmationStatus outcome;

    public InsertedResult(ConfirmationStatus outcome) {
        this.outcome = outcome;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsertedResult)) {
            return false;
        }
        InsertedResult insertedResult = (InsertedResult) obj;
        return this.outcome == insertedResult.outcome;
    }

    @Override
    public final int hashCode() {
        // A null outcome makes this throw, since the constructor accepts null.
        return this.outcome.hashCode();
    }

    @Override
    public final String toString() {
        return "Inserted(outcome=" + this.outcome + ")";
    }
}
