/*
 * Execution state holding a Progress value. Equality and hash depend on progress alone, compared
 * with Checks.areEqual, so two instances with equal progress are equal and hash alike.
 */
package unnamed;

public final class RunningState implements ExecutionState {
    public Progress progress;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof unnamed.RunningState)) return false;
        if (!Checks.areEqual(this.progress, ((unnamed.RunningState) other).progress)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // A null progress hashes to 0, consistent with equals.
        // Equality depends on progress alone.
        return this.progress == null ? 0 : this.progress.hashCode();
    }

    @Override
    public final String toString() {
        // Unset progress prints as Running(progress=null).
        return "Running(progress=" + this.progress + ")";
    }
}
