package unnamed;

/**
 * The volume-down press in progress: whether the key is down, whether a long press started a
 * hold, whether the long-press timeout fired while the key was down (volumeDownHeld), whether the
 * next release is swallowed (tapPending), and the time of a first press waiting for its second.
 */
public final class KeyPressState {
    public boolean pressed;
    public boolean holding;
    public boolean volumeDownHeld;
    public boolean tapPending;
    public Long lastDownTime;
}
