package unnamed;

/** Stand-in for AndroidX's saved-state owner as AppCompatStateSaver reads it: its registry. */
public final class StateOwner {
    public final StateRegistry registry = new StateRegistry();
}
