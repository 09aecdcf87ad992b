/*
 * Keeps one shared instance, created lazily by getInstance and published through the volatile
 * field. The no-argument constructor makes a helper with the empty int constructor, gives the
 * helper a fresh Object as its lock, and points its own lock field at that helper.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppExecutors extends Checks {
    public static volatile AppExecutors instance;
    public Object lock;

    public AppExecutors() {
        // the default executor holds its own lock; this instance refers to it
        AppExecutors defaultExecutor = new AppExecutors(0);
        defaultExecutor.lock = new Object();
        NamedThreadFactory threadFactory = new NamedThreadFactory();
        threadFactory.threadCount = new AtomicInteger(0);
        VarHandle.storeStoreFence();
        Executors.newFixedThreadPool(4, threadFactory);
        VarHandle.storeStoreFence();
        lock = defaultExecutor;
    }

    /**
     * The unlocked read serves the common case; the second check under the class lock keeps two
     * racing first callers from each building an instance.
     */
    public static AppExecutors getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (AppExecutors.class) {
            if (instance == null) {
                instance = new AppExecutors();
            }
        }
        return instance;
    }

    public AppExecutors(int i) {}
}
