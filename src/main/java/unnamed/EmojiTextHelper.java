package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The process-wide emoji support that the emoji EditText helper (PrefsStore kind 3) and its text
 * watcher read: the load state (1 = loaded), the loaded metadata and the callbacks waiting for the
 * load, guarded by lock. The app loads no emoji font, so nothing sets instance and the helpers
 * stay inactive.
 */
public final class EmojiTextHelper {
    public static volatile EmojiTextHelper instance;
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final Collection initCallbacks = new ArrayList();
    public Metadata metadataHolder;
    public int state;

    public static EmojiTextHelper getInstance() {
        EmojiTextHelper current = instance;
        if (current == null) {
            throw new IllegalStateException("EmojiTextHelper is not initialized");
        }
        return current;
    }

    public int getLoadState() {
        lock.readLock().lock();
        try {
            return state;
        } finally {
            lock.readLock().unlock();
        }
    }

    /** Marks the emoji in text from start to end; without loaded metadata there is nothing to mark. */
    public CharSequence process(CharSequence text, int start, int end) {
        return text;
    }

    public void registerCallback(SpanCache callback) {
        lock.writeLock().lock();
        try {
            initCallbacks.add(callback);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /** The loaded emoji metadata; repo holds the metadata list. */
    public static final class Metadata {
        public DiagnosticsStore repo;
    }
}
