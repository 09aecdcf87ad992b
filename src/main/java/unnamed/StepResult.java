/*
 * Immutable pair of a text and its change count, with value equality, hashing and a
 * StepResult(...) string form. A null text is rejected at construction, so hashCode never meets a
 * null text.
 */
package unnamed;

public final class StepResult {
    public final String text;
    public final int changes;

    public StepResult(String text, int changes) {
        text.getClass();
        this.text = text;
        this.changes = changes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StepResult)) return false;
        StepResult that = (StepResult) other;
        if (!Checks.areEqual(this.text, that.text)) return false;
        return this.changes == that.changes;
    }

    @Override
    public int hashCode() {
        int result = this.text.hashCode();
        // For example, text "a" (hash 97) with 2 changes gives 31*97 + 2 = 3009.
        result = 31 * result + Integer.hashCode(this.changes);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("StepResult(text=");
        sb.append(this.text).append(", changes=").append(this.changes).append(")");
        return sb.toString();
    }
}
