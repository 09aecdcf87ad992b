package unnamed;

/** Whether an activity has reported itself fully drawn; read and written under lock. */
public final class FrameState {
    public final Object lock = new Object();
    public boolean ready;
}
