package unnamed;

/** Whether layout is held back (suppressed) on a view group (TransitionHelper.applyLayoutFlags). */
public final class DisabledFlag {
    public boolean enabled;
}
