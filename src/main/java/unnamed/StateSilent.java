package unnamed;

/** The recording is being saved to the folder (pill "Finishing…"). */
public final class StateSilent implements DictationState {
    public static final StateSilent INSTANCE = new StateSilent();

    private StateSilent() {
    }

    @Override
    public String toString() {
        return "Saving";
    }
}
