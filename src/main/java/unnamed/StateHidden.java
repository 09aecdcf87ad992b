package unnamed;

/** The take has stopped and its audio is being transcribed (pill "Transcribing…"). */
public final class StateHidden implements DictationState {
    public static final StateHidden INSTANCE = new StateHidden();

    private StateHidden() {
    }

    @Override
    public String toString() {
        return "Transcribing";
    }
}
