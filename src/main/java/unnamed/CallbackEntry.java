package unnamed;

import java.util.ArrayDeque;

/**
 * A view holder's record in the layout info store (PrefsStore): flags (1 disappeared, 4 pre, 8
 * post) and the pre- and post-layout infos. Records are reused through POOL.
 */
public final class CallbackEntry {
    public static final Pool POOL = new Pool();
    public int flags;
    public HolderInfo preInfo;
    public HolderInfo postInfo;

    public static CallbackEntry obtain() {
        CallbackEntry entry = POOL.entries.poll();
        return entry != null ? entry : new CallbackEntry();
    }

    /** Keeps up to 20 released records for obtain. */
    public static final class Pool {
        final ArrayDeque<CallbackEntry> entries = new ArrayDeque<>();

        public void release(CallbackEntry entry) {
            if (entries.size() < 20) {
                entries.push(entry);
            }
        }
    }
}
