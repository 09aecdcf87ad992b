package unnamed;

/** The text is being inserted (pill "Finishing…"). */
public final class StateIgnored implements DictationState {
    public static final StateIgnored INSTANCE = new StateIgnored();

    private StateIgnored() {
    }

    @Override
    public String toString() {
        return "Inserting";
    }
}
