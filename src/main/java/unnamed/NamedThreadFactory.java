package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the threads of the app's small pools: each gets the given name, or, with a counter,
 * "arch_disk_io_" and its number.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public String name;
    public AtomicInteger threadCount;

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        if (name != null) {
            thread.setName(name);
        } else if (threadCount != null) {
            thread.setName("arch_disk_io_" + threadCount.getAndIncrement());
        }
        return thread;
    }
}
