/*
 * Wraps a completed value with equality, hashing and text based only on that value.
 */
package unnamed;

public final class DoneResult implements Result2 {
    public Object value;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DoneResult)) {
            return false;
        }
        DoneResult doneResult = (DoneResult) obj;
        if (!Checks.areEqual(this.value, doneResult.value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        // A null value hashes to 0, which fits equals treating two null values as equal.
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    @Override
    public final String toString() {
        return "Done(value=" + this.value + ")";
    }
}
