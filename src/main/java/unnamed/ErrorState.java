package unnamed;

/** A model download that stopped with an error of the given kind. */
public final class ErrorState implements ExecutionState {
    public final ErrorKind kind;

    public ErrorState(ErrorKind kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "Error(kind=" + kind + ")";
    }
}
