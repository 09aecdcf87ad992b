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
        // Dereferences progress, so hashing a state whose progress is null throws
        // NullPointerException. Equality depends on progress alone.
        return this.progress.hashCode();
    }

    @Override
    public final String toString() {
        return "Running(progress=" + this.progress + ")";
    }
}
