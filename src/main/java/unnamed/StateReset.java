package unnamed;

/** Idle: no take in progress. The state returns here after each outcome has been shown. */
public final class StateReset implements DictationState {
    public static final StateReset INSTANCE = new StateReset();

    private StateReset() {
    }

    @Override
    public String toString() {
        return "Idle";
    }
}
