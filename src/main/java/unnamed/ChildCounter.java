/*
 * Counts finished children of a ChildGroup. onResume fires the listener's onStart once per run.
 * onChildFinished fires onAllFinished when every child has reported, then resets the counter and
 * both running flags so the next run starts clean.
 */
package unnamed;

public final class ChildCounter extends ComponentUtils {
    public int finishedCount;
    public boolean started;
    public ChildGroup group;

    @Override
    public final void onChildFinished() {
        int finished = ++this.finishedCount;
        ChildGroup group = this.group;
        // The check is an exact match, so the count must go back to 0 below. With 3 children, the
        // third call fires onAllFinished.
        if (finished == group.children.size()) {
            GroupListener listener = group.listener;
            if (listener != null) {
                listener.onAllFinished();
            }

            this.finishedCount = 0;
            this.started = false;
            group.running = false;
        }

    }

    @Override
    public final void onResume() {
        if (!this.started) {
            this.started = true;
            GroupListener listener = this.group.listener;
            if (listener != null) {
                listener.onStart();
            }
        }

    }
}
