package unnamed;

/** Stand-in for kotlinx-coroutines' JobSupport: its state word, and the completion hooks the tree's job nodes call. */
public abstract class SafeJob {
    public static final long STATE_OFFSET = Unsafe2.offset(SafeJob.class, "state");

    public volatile Object state;

    public final Object getState() {
        return state;
    }

    /** The next child node after node in its list, or null when none follows. */
    public static FallbackNode findNextNode(FallbackNode node) {
        Object current = node.getNext();
        while (current != node && current instanceof LinkedNode) {
            if (current instanceof FallbackNode) {
                return (FallbackNode) current;
            }
            current = ((LinkedNode) current).getNext();
        }
        return null;
    }

    public abstract boolean tryResumeWith(JobContext context, FallbackNode child, Object value);

    public abstract Object resultOf(JobContext context, Object value);

    public abstract void finish(Object state);
}
