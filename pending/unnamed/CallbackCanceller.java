package unnamed;

public final class CallbackCanceller implements Handle {
    public ScreenState owner;
    public HideRunnable hideRunnable;

    /**
     * Removing a callback that is not queued does nothing.
     */
    @Override
    public final void run() {
        this.owner.view.removeCallbacks(this.hideRunnable);
    }
}
