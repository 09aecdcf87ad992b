/*
 * A progress value of the backlog job: recording current (1-based) of total. It compares by value,
 * so two progress states with the same numbers are equal.
 */
package unnamed;

/** The backlog job is transcribing recording current (1-based) of total. */
public final class BacklogRetrying implements CoroutineContextHolder {
    public final int current;
    public final int total;

    public BacklogRetrying(int current, int total) {
        this.current = current;
        this.total = total;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BacklogRetrying && ((BacklogRetrying) other).current == current
                && ((BacklogRetrying) other).total == total;
    }

    @Override
    public int hashCode() {
        // E.g. recording 2 of 5 hashes to 2 * 31 + 5 = 67.
        return current * 31 + total;
    }

    @Override
    public String toString() {
        return "Progress(current=" + current + ", total=" + total + ")";
    }
}
