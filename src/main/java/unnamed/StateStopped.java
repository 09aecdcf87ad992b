package unnamed;

/** The recording was saved to the recordings folder. */
public final class StateStopped implements DictationState {
    public static final StateStopped INSTANCE = new StateStopped();

    private StateStopped() {
    }

    @Override
    public String toString() {
        return "Saved";
    }
}
